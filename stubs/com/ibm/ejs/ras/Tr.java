// Stand-in for the application server's tracing: each call prints one line naming the
// component to standard error.
package com.ibm.ejs.ras;

public class Tr
{
    public static TraceComponent register(String name, String group)
    {
        return new TraceComponent(name, group);
    }

    public static void entry(TraceComponent tc, String message)
    {
        print(tc, "Entry", message);
    }

    public static void exit(TraceComponent tc, String message)
    {
        print(tc, "Exit", message);
    }

    public static void debug(TraceComponent tc, String message)
    {
        print(tc, "Debug", message);
    }

    private static void print(TraceComponent tc, String type, String message)
    {
        System.err.println(tc.getName() + " " + type + " " + message);
    }
}
