package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

final class TouchMoveBlocker implements View.OnTouchListener
{
    TouchMoveBlocker()
    {
    }

    // Consumes move events (ACTION_MOVE) so the view does not scroll
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Returning true consumes the event.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
