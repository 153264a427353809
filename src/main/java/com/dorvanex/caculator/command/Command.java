/*
 * Defines the single drawing contract: a command renders itself onto the Canvas it is given.
 */
package com.dorvanex.caculator.command;

import android.graphics.Canvas;

public interface Command {
    abstract public void run(Canvas canvas);
}
