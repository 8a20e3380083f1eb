// Stand-in for the app's web library (not part of this module): the name of a JS bridge method.
package com.yy.webservice.event;

public class JsMethod {
    private final String name;

    public JsMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsMethod && name.equals(((JsMethod) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
