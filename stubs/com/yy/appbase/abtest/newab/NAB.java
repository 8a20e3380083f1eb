// Stand-in for the app's base library (com.yy.appbase, not part of this module): NAB.
package com.yy.appbase.abtest.newab;

/** An A/B test group. */
public final class NAB {
    public static final NAB A = new NAB("A");
    public static final NAB B = new NAB("B");
    public static final NAB C = new NAB("C");
    public final String name;

    private NAB(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
