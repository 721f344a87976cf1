/*
 * Turns the current level's wave table into a queue of pending enemy spawns and releases them row
 * by row on a tick counter. init or produceNextWave fill waveEnemys from PathInfo.pathInfo2
 * through produceWave and set stateTime to a negative pause. Logic, called once per tick, counts
 * stateTime up, and each time it passes PRODUCE_INTERVAL it has addEnemyToScene create every
 * queued enemy whose row equals produceRow, then moves to the next row. All state is static and
 * shared, so CGame.curLevelID must be set before init.
 */
package com.cl.game;

import java.util.Vector;

import com.cl.tools.ToolsJ2A;

public class EnemyPath {
    /**
     * Indices into the eight-int spawn record that produceWave builds and addEnemyToScene reads.
     */
    public static final int ENEMY_DIR = 3;
    public static final int ENEMY_DIS_X = 6;
    public static final int ENEMY_LV = 7;
    public static final int ENEMY_ROW = 5;
    public static final int ENEMY_SPEED = 4;
    public static final int ENEMY_TYPE = 0;
    public static final int ENEMY_X = 1;
    public static final int ENEMY_Y = 2;
    public static final int INFO_COL_NUM = 2;
    public static final int INFO_COL_RATE = 1;
    public static final int INFO_ENEMY_COUNT = 6;
    public static final int INFO_ENEMY_RATE = 5;
    public static final int INFO_SPEED_DATA = 4;
    public static final int INFO_SPEED_RATE = 3;
    public static final int INFO_TYPE_ID = 8;
    public static final int INFO_TYPE_RATE = 7;
    public static final int INFO_WAVE = 0;
    public static final int PATH_POINTER_NUM = 5;
    /**
     * Column row to be released next; reset to 0 for each new wave.
     */
    public static int produceRow = 0;
    /**
     * Tick counter that starts at WAVE_INTERVAL, which is negative, so each wave opens with a
     * pause; it returns to 0 after each spawned row.
     */
    public static int stateTime = 0;
    public static int waveAlert = 0;
    public static int waveCount = 0;
    public static int WAVE_NUM = 10;
    public static int WAVE_INTERVAL = -50;
    public static int PRODUCE_INTERVAL = 20;
    public static Vector waveEnemys = new Vector();

    public static void init() {
        waveCount = 0;
        produceRow = 0;
        waveEnemys.clear();
        // WAVE_NUM must be set before produceWave runs, and stateTime must be set after it because
        // produceWave rewrites WAVE_INTERVAL.
        WAVE_NUM = PathInfo.pathInfo2[CGame.curLevelID].length;
        produceWave(waveCount);
        stateTime = WAVE_INTERVAL;
    }

    /**
     * Row 0 of a wave is a header holding level, speed, pause, spacing and alert id. Each later
     * row k has one entry per path j, and any positive entry is an enemy type spawned at pathID[j]
     * in row k.
     */
    private static void produceWave(int waveCount) {
        int colNum = PathInfo.pathInfo2[CGame.curLevelID][waveCount].length - 1;
        int waveLv = PathInfo.pathInfo2[CGame.curLevelID][waveCount][0][0];
        int waveSpeed = PathInfo.pathInfo2[CGame.curLevelID][waveCount][0][1];
        int waveInterval = PathInfo.pathInfo2[CGame.curLevelID][waveCount][0][2];
        int waveDis = PathInfo.pathInfo2[CGame.curLevelID][waveCount][0][3];
        waveAlert = PathInfo.pathInfo2[CGame.curLevelID][waveCount][0][4];
        WAVE_INTERVAL = -waveInterval;
        // The pause is at least 10 ticks: an interval of 5 becomes -10, while 30 stays -30.
        if (WAVE_INTERVAL > -10) {
            WAVE_INTERVAL = -10;
        }
        // Integer ticks between rows: spacing 60 at speed 4 gives 15, and a speed of 0 throws
        // ArithmeticException.
        PRODUCE_INTERVAL = waveDis / waveSpeed;
        for (int k = 0; k < colNum; k++) {
            int enemyCount = PathInfo.pathInfo2[CGame.curLevelID][waveCount][k + 1].length;
            for (int j = 0; j < enemyCount; j++) {
                if (PathInfo.pathInfo2[CGame.curLevelID][waveCount][k + 1][j] > 0) {
                    // Java's remainder keeps the sign, so the jitter is -4..4 cells; the result is
                    // then clamped to 1..mapWidth-1.
                    int offx = ToolsJ2A.randomClass.nextInt() % 5;
                    int produceX = PathInfo.pathID[j][0] + offx;
                    if (produceX <= 0) {
                        produceX = 1;
                    }
                    if (produceX >= Map.getMapWidth() - 1) {
                        produceX = Map.getMapWidth() - 1;
                    }
                    int[] item = new int[8];
                    item[ENEMY_TYPE] = PathInfo.pathInfo2[CGame.curLevelID][waveCount][k + 1][j];
                    item[ENEMY_X] = produceX;
                    item[ENEMY_Y] = PathInfo.pathID[j][1];
                    item[ENEMY_DIR] = PathInfo.pathID[j][2];
                    item[ENEMY_SPEED] = waveSpeed;
                    item[ENEMY_ROW] = k;
                    item[ENEMY_DIS_X] = PathInfo.pathID[j][3];
                    item[ENEMY_LV] = waveLv;
                    waveEnemys.addElement(item);
                }
            }
        }
        // Counts every queued record, including any left from earlier waves, since the queue is
        // not cleared here.
        XBarrack.produceCount = waveEnemys.size();
    }

    public static boolean isEmpty() {
        return waveEnemys.isEmpty();
    }

    public static boolean produceNextWave() {
        boolean produced = false;
        // Returns false and changes nothing once the last wave (WAVE_NUM - 1) has been produced;
        // otherwise the new records are appended to the queue.
        if (waveCount < WAVE_NUM - 1) {
            waveCount++;
            produceRow = 0;
            produceWave(waveCount);
            stateTime = WAVE_INTERVAL;
            produced = true;
        }
        return produced;
    }

    public static void addEnemyToScene() {
        int i = 0;
        // The index advances only when nothing is removed, because removeElementAt shifts later
        // records down into slot i.
        while (i < waveEnemys.size()) {
            int[] item = (int[]) waveEnemys.elementAt(i);
            if (produceRow == item[ENEMY_ROW]) {
                // The enemy template is taken from the barrack's property array at offset type +
                // 24.
                XEnemy obj = (XEnemy) CGame.createObject(CGame.getObject(XBarrack.xbarrackObj.property[item[ENEMY_TYPE] + 25 - 1]));
                obj.setFlag(XObject.FL_VISIBLE);
                obj.setFlag(XObject.FL_DO_LOGIC);
                obj.setDirection((short) item[ENEMY_DIR]);
                // Directions 0 and 1 start in the waiting state with a move distance; any other
                // direction starts moving at once.
                if (item[ENEMY_DIR] == 0 || item[ENEMY_DIR] == 1) {
                    obj.moveDis = item[ENEMY_DIS_X];
                    obj.setState(XObject.ST_OBJ_WAIT);
                } else {
                    obj.setState(XObject.ST_OBJ_MOVE);
                }
                obj.setLvSpeed(item[ENEMY_LV], item[ENEMY_SPEED]);
                obj.setXY((short) item[ENEMY_X], (short) item[ENEMY_Y]);
                obj.pointerFirstBornX = (short) item[ENEMY_X];
                obj.pointerFirstBornY = (short) item[ENEMY_Y];
                CGame.getActorNear();
                waveEnemys.removeElementAt(i);
            } else {
                i++;
            }
        }
    }

    public static void Logic() {
        // This is checked before the increment, so the alert starts on the tenth tick of a wave.
        // Since WAVE_INTERVAL is at most -10, this value is always negative and cannot come up
        // again after the reset to 0.
        if (stateTime == WAVE_INTERVAL + 9 && waveAlert > 0 && CGame.EffAlerts != null) {
            CGame.EffAlerts[waveAlert - 1].setActStart();
        }
        stateTime++;
        // With WAVE_INTERVAL -30 and PRODUCE_INTERVAL 15, the first row spawns after 46 ticks and
        // each later row every 16 ticks.
        if (stateTime > PRODUCE_INTERVAL) {
            stateTime = 0;
            addEnemyToScene();
            produceRow++;
            // On level 0, in the fourth wave and after four rows have spawned, the first help is
            // flagged for display unless teachOpen[4] is set.
            if (CGame.curLevelID == 0 && waveCount == 3 && produceRow == 4 && !CGame.teachOpen[4]) {
                CGame.isShowFirstHelp = true;
            }
        }
    }
}
