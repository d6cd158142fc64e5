// Stand-in for the application server's trace component: tracing is on when the system
// property "trace" lists, comma-separated, the component's group or its name.
package com.ibm.ejs.ras;

import java.util.Arrays;
import java.util.List;

public class TraceComponent
{
    private final String name;
    private final String group;

    TraceComponent(String name, String group)
    {
        this.name = name;
        this.group = group;
    }

    String getName()
    {
        return name;
    }

    public boolean isEntryEnabled()
    {
        return isEnabled();
    }

    public boolean isDebugEnabled()
    {
        return isEnabled();
    }

    private boolean isEnabled()
    {
        List<String> traced = Arrays.asList(System.getProperty("trace", "").split("\\s*,\\s*"));
        return traced.contains(group) || traced.contains(name);
    }
}
