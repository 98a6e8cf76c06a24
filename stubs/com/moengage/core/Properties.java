// Stand-in for MoEngage's event Properties (not served): the attributes of one tracked event.
package com.moengage.core;

import java.util.HashMap;
import java.util.Map;

public class Properties {
    public final Map<String, Object> attributes = new HashMap<>();

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }
}
