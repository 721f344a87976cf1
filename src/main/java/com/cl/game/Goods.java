/*
 * Holds the skill tables and each skill's learn state. loadSkillInfo copies names, descriptions
 * and per-level stats from Data into SKILL_NAME, STR_SKILL_DETAIL and SKILL_DATA, indexed by skill
 * group and level. SKILL_BASE_INFO keeps each skill's level and usable flag; upSkillLevel,
 * downSkillLevel and closeSkill change it, and the getters read it. loadSkillInfo must run before
 * any getter, since the tables start null.
 */
package com.cl.game;

public class Goods {
    public static final int RE_UPSKILL_FAIL_LEVEL_NOT_ENOUGH = 2;
    public static final int RE_UPSKILL_FAIL_MAX_LEVEL = 1;
    public static final int RE_UPSKILL_FAIL_MONEY_NOT_ENOUGH = 3;
    public static final int RE_UPSKILL_SUCCESS = 0;
    public static short[][][] SKILL_DATA = null;
    public static final byte SKILL_DATA_INDEX_ANI = 10;
    public static final byte SKILL_DATA_INDEX_ATTACK = 0;
    public static final byte SKILL_DATA_INDEX_BASH = 9;
    public static final byte SKILL_DATA_INDEX_COOLDOWN_TIME = 12;
    public static final byte SKILL_DATA_INDEX_CONSUME_GEST = 11;
    public static final byte SKILL_DATA_INDEX_CONSUME_MP = 3;
    public static final byte SKILL_DATA_INDEX_DEF = 6;
    public static final byte SKILL_DATA_INDEX_DUCK = 8;
    public static final byte SKILL_DATA_INDEX_HARM = 5;
    public static final byte SKILL_DATA_INDEX_HP = 1;
    public static final byte SKILL_DATA_INDEX_MAXHP = 1;
    public static final byte SKILL_DATA_INDEX_MAXMP = 2;
    public static final byte SKILL_DATA_INDEX_MINGZHONG = 7;
    public static final byte SKILL_DATA_INDEX_NUM = 17;
    public static final byte SKILL_DATA_INDEX_RECOVER_HP = 4;
    public static final byte SKILL_DATA_INDEX_RECOVER_MP = 5;
    public static final byte SKILL_ID_0_MAX = 0;
    public static final byte SKILL_ID_1_FIRE = 1;
    public static final byte SKILL_ID_2_STONE = 2;
    public static final byte SKILL_ID_3_THUNDER = 3;
    public static final byte SKILL_INFO_INDEX_LEVEL = 0;
    public static final byte SKILL_INFO_INDEX_SHORTCUT = 2;
    public static final byte SKILL_INFO_INDEX_USEABLE = 1;
    public static final byte SKILL_MAX_LEVEL = 5;
    public static String[][] SKILL_NAME = null;
    public static final byte SKILL_NUM = 4;
    public static final byte SKILL_ONE_KIND_SKILL_NUM = 5;
    public static String[][] STR_SKILL_DETAIL = null;
    public static final byte TYPE_EQUIP = 0;
    public static final byte TYPE_ITEM = 1;
    public static final byte TYPE_MONEY = 3;
    public static final byte TYPE_SKILL = 2;
    public static final byte[][] SKILL_DETAIL_INCLUDE = {new byte[]{5, 3, 11}, new byte[]{5, 3, 11}, new byte[]{5, 3, 11}, new byte[]{5, 3, 11}};
    /**
     * Per skill, in order: level, usable flag, shortcut. A level of -1 means not learned, and
     * usable is 1 only after upSkillLevel has run.
     */
    public static short[][] SKILL_BASE_INFO = {new short[]{-1, -1, -1}, new short[]{-1, -1, -1}, new short[]{-1, -1, -1}, new short[]{-1, -1, -1}};
    /**
     * Parallel to COLOR_EQUIP_LEVEL: a grade letter and its 24-bit RGB color share an index.
     */
    public static final String[] STR_EQUIP_LEVEL = {"E", "D", "C", "B", "A", "S"};
    public static final int[] COLOR_EQUIP_LEVEL = {16777215, 4193351, 6181883, 14900475, 16629766, 16744448};

    public static void loadSkillInfo() {
        SKILL_NAME = new String[Data.SKILL_GROUP.length][];
        STR_SKILL_DETAIL = new String[Data.SKILL_GROUP.length][];
        SKILL_DATA = new short[Data.SKILL_GROUP.length][][];
        // Each row i of Data.SKILL_GROUP lists the Data ids for one skill's levels, so
        // SKILL_DATA[i][level] is a 13-slot stat row.
        for (int i = 0; i < Data.SKILL_GROUP.length; i++) {
            SKILL_NAME[i] = new String[Data.SKILL_GROUP[i].length];
            STR_SKILL_DETAIL[i] = new String[Data.SKILL_GROUP[i].length];
            SKILL_DATA[i] = new short[Data.SKILL_GROUP[i].length][];
            for (int j = 0; j < Data.SKILL_GROUP[i].length; j++) {
                SKILL_NAME[i][j] = Data.STR_SKILL_NAMES[Data.SKILL_GROUP[i][j]][0];
                STR_SKILL_DETAIL[i][j] = Data.STR_SKILL_NAMES[Data.SKILL_GROUP[i][j]][1];
                SKILL_DATA[i][j] = new short[13];
                // Only the first 12 properties are copied. Slot 12 takes SKILL_INFO entry 8,
                // matching SKILL_DATA_INDEX_COOLDOWN_TIME, so source rows must be at least that
                // long.
                System.arraycopy(Data.SKILL_AFFECTED_PROPERTY[Data.SKILL_GROUP[i][j]], 0, SKILL_DATA[i][j], 0, 12);
                SKILL_DATA[i][j][SKILL_DATA_INDEX_COOLDOWN_TIME] = Data.SKILL_INFO[Data.SKILL_GROUP[i][j]][8];
            }
        }
    }

    public static void initSkill() {
        // Every entry ends at 0 whichever branch runs, so after this each skill reads as level 0
        // and not usable.
        for (int i = 0; i < SKILL_BASE_INFO.length; i++) {
            for (int j = 0; j < SKILL_BASE_INFO[i].length; j++) {
                if (j == 1 && i == 0) {
                    SKILL_BASE_INFO[i][j] = 0;
                } else if (j == 0 && i == 0) {
                    SKILL_BASE_INFO[i][j] = 0;
                } else {
                    SKILL_BASE_INFO[i][j] = 0;
                }
            }
        }
    }

    public static String getSkillName(int id) {
        return SKILL_NAME[id][getSkillLevel(id)];
    }

    public static String getSkillDetail(int id) {
        String result = "";
        // canLearn returns true for any id, so the bracketed name part is always added; "&"
        // separates the text parts.
        if (canLearn(id)) {
            result = result + "< " + SKILL_NAME[id][getSkillLevel(id)] + " >&";
        }
        if (!isSkillUsable(id)) {
            // Adds a "not yet learned" line for any skill whose usable flag is not 1.
            result = result + "尚未习得&";
        }
        return result + STR_SKILL_DETAIL[id][getSkillLevel(id)];
    }

    public static boolean canLearn(int skillID) {
        return true;
    }

    /**
     * Levels run from 0 to 4; the method returns 0 on success and 1 at the cap. When a skill is
     * first learned and is not yet usable, it is marked usable and its level set to -1, so the
     * increment lands on 0. A usable skill at level 3 moves to 4; at level 4 the check 5 < 5
     * fails.
     */
    public static int upSkillLevel(byte skillID) {
        int result = 1;
        int skillLevel = getSkillLevel(skillID);
        if (skillLevel + 1 < 5) {
            if (!isSkillUsable(skillID)) {
                SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_USEABLE] = 1;
                SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL] = -1;
            }
            SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL]++;
            // Learning or leveling a skill clears the hero's matching gest counter.
            CGame.curHero.property[XHero.PRO_HERO_SKILL0_GEST + skillID] = 0;
            result = 0;
        }
        return result;
    }

    public static void closeSkill(byte skillID) {
        // Loops level + 1 times so the last call drops the level below 0 and clears usable: level
        // 2 goes 2→1, 1→0, 0→-1. Level -1 reads as 0 through getSkillLevel, so it gets one call,
        // which only clears usable.
        int skillLevel = getSkillLevel(skillID);
        for (int i = skillLevel; i >= 0; i--) {
            downSkillLevel(skillID);
        }
    }

    /**
     * Returns false and marks the skill unusable when the level is already below 0; otherwise it
     * lowers the level by one and returns true.
     */
    public static boolean downSkillLevel(byte skillID) {
        boolean downed = false;
        int skillLevel = SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL];
        if (skillLevel < 0) {
            SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_USEABLE] = -1;
        } else {
            int proIndex = -1;
            int affectIndex = 0;
            if (proIndex != -1) {
                CGame.curHero.property[proIndex] -= SKILL_DATA[skillID][skillLevel][affectIndex];
                if (CGame.curHero.property[proIndex] < 0) {
                    CGame.curHero.property[proIndex] = 0;
                }
            }
            skillLevel--;
            SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL] = (byte) skillLevel;
            if (skillLevel >= 0) {
                if (proIndex != -1) {
                    CGame.curHero.property[proIndex] += SKILL_DATA[skillID][skillLevel][affectIndex];
                    if (CGame.curHero.property[proIndex] < 0) {
                        CGame.curHero.property[proIndex] = 0;
                    }
                }
            } else {
                SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_USEABLE] = -1;
            }
            downed = true;
        }
        return downed;
    }

    public static final short getSkillLevel(int skillID) {
        // Maps the unlearned level -1 to 0 so the result can index SKILL_DATA; any other value
        // passes through unchanged.
        return SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL] != -1 ? SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_LEVEL] : 0;
    }

    public static boolean isSkillMaxLevel(int skillID) {
        // Matches the level-4 cap in upSkillLevel.
        return getSkillLevel(skillID) >= 4;
    }

    public static final boolean isSkillUsable(int skillID) {
        return SKILL_BASE_INFO[skillID][SKILL_INFO_INDEX_USEABLE] == 1;
    }

    public static boolean isPassiveSkill(int skillID) {
        return false;
    }

    public static final int getSkillConsumer(int skillID) {
        // Returns 30000 instead of a table value for ids outside 0..3 or for skills that are not
        // usable.
        short consumer = 30000;
        if (skillID < SKILL_NUM && skillID >= 0 && isSkillUsable(skillID)) {
            consumer = SKILL_DATA[skillID][getSkillLevel(skillID)][SKILL_DATA_INDEX_CONSUME_MP];
        }
        return consumer;
    }

    public static final int getSkillData(int skillID, int index) {
        // Uses the current level from getSkillLevel; the three-argument form takes an explicit
        // level instead.
        return SKILL_DATA[skillID][getSkillLevel(skillID)][index];
    }

    public static final int getSkillData(int skillID, int level, int index) {
        return SKILL_DATA[skillID][level][index];
    }

    public static final short[] getSkillData(int skillID) {
        return SKILL_DATA[skillID][getSkillLevel(skillID)];
    }
}
