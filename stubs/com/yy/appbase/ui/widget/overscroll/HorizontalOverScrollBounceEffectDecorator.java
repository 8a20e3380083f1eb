// Stand-in for the app's base library (com.yy.appbase, not part of this module): HorizontalOverScrollBounceEffectDecorator.
package com.yy.appbase.ui.widget.overscroll;

/** A horizontal bounce at a list's ends (the stand-in adds no effect). */
public class HorizontalOverScrollBounceEffectDecorator implements IOverScrollDecor {
    private final RecyclerViewOverScrollDecorAdapter adapter;

    public HorizontalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void detach() {
    }
}
