/*
 * Draws a venetian-blind screen transition of black vertical strips that either grow to cover the
 * screen or shrink to reveal it. setSysBYC starts it, drawSysEffect advances it by one pixel per
 * call, and the is-methods report when it has finished. setSysBYC must run before the is-methods
 * because the counter array starts null.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

public class GameEffect {
    public static final int SYS_BYC_CLOSE = 1;
    public static final int SYS_BYC_NONE = 0;
    public static final int SYS_BYC_OPEN = -1;
    private static int[] sysBYCCount = null;
    private static int sysBYCType = SYS_BYC_NONE;
    private static int sysBYCW = 0;

    public static final void setSysBYC(int type, int num) {
        sysBYCType = type;
        // Strip width: 240 pixels and 8 strips give 30, so the effect lasts 30 draws. A num of 0
        // throws ArithmeticException.
        sysBYCW = dConfig.S_WIDTH / num;
        sysBYCCount = new int[num];
        for (int i = 1; i < sysBYCCount.length; i++) {
            sysBYCCount[i] = sysBYCCount[i - 1] + sysBYCW;
        }
    }

    public static boolean isSysBYCOpen() {
        // True once the transition has finished and the type has returned to NONE.
        return sysBYCCount[0] >= sysBYCW && sysBYCType == SYS_BYC_NONE;
    }

    public static boolean isSysBYCClose() {
        return sysBYCCount[0] >= sysBYCW && sysBYCType == SYS_BYC_NONE;
    }

    private static void drawSysBYC(Graphics g) {
        switch (sysBYCType) {
            case SYS_BYC_OPEN:
            case SYS_BYC_CLOSE:
                g.setColor(0);
                int i = sysBYCCount.length;
                while (true) {
                    i--;
                    if (i >= 0) {
                        // Every entry gains 1 per frame, so sysBYCCount[0] is the progress and
                        // sysBYCCount[i] - sysBYCCount[0] stays the strip's left edge, i times the
                        // width.
                        sysBYCCount[i]++;
                        if (sysBYCType != SYS_BYC_OPEN) {
                            g.fillRect(sysBYCCount[i] - sysBYCCount[0], 0, sysBYCCount[0], dConfig.S_HEIGHT);
                        } else {
                            g.fillRect(sysBYCCount[i], 0, sysBYCW - sysBYCCount[0], dConfig.S_HEIGHT);
                        }
                    } else if (sysBYCCount[0] >= sysBYCW) {
                        sysBYCType = SYS_BYC_NONE;
                        return;
                    } else {
                        return;
                    }
                }
            default:
                return;
        }
    }

    public static void drawSysEffect(Graphics g) {
        drawSysBYC(g);
    }
}
