/*
 * Holds only named short constants and has no methods or state. The constants are grouped by the
 * name segment after Action_ID_, such as Hero, ENEMY, T_01, dht or System. Numbering restarts
 * inside each group, usually at 0, so one value appears under many names: 0 is stand_left for Hero
 * and ENEMY, run_left for D_12 and script for System. A value therefore identifies something only
 * together with the group it came from, and comparing IDs taken from different groups means
 * nothing. Because these are static final primitives with constant initialisers, javac copies
 * their values into every class that uses them, so changing a value means recompiling those
 * classes too.
 */
package com.cl.game;

/**
 * Every field is a constant expression, so each one can serve as a case label in a switch over a
 * short or int. Two labels from different groups that share a value, such as Hero_stand_left and
 * ENEMY_stand_left (both 0), cannot appear in the same switch, because duplicate case labels do
 * not compile.
 */
public class dActionID
{
	/**
	 * Hero has nine actions, each in three facings (left, up, down) numbered base, base+1 and
	 * base+2. The bases are multiples of 3: stand 0, walk 3, run 6, attack_0 9, skill_0 12,
	 * skill_1 15, hurt_0 18, die 21, lie 24. Adding the facing offset to an action base gives the
	 * constant, for example skill_1_down = 15 + 2 = 17. This group has no right facing.
	 */
	public static final short Action_ID_Hero_stand_left=0;			
	public static final short Action_ID_Hero_stand_up=1;			
	public static final short Action_ID_Hero_stand_down=2;			
	public static final short Action_ID_Hero_walk_left=3;			
	public static final short Action_ID_Hero_walk_up=4;			
	public static final short Action_ID_Hero_walk_down=5;			
	public static final short Action_ID_Hero_run_left=6;			
	public static final short Action_ID_Hero_run_up=7;			
	public static final short Action_ID_Hero_run_down=8;			
	public static final short Action_ID_Hero_attack_0_left=9;			
	public static final short Action_ID_Hero_attack_0_up=10;			
	public static final short Action_ID_Hero_attack_0_down=11;			
	public static final short Action_ID_Hero_skill_0_left=12;			
	public static final short Action_ID_Hero_skill_0_up=13;			
	public static final short Action_ID_Hero_skill_0_down=14;			
	public static final short Action_ID_Hero_skill_1_left=15;			
	public static final short Action_ID_Hero_skill_1_up=16;			
	public static final short Action_ID_Hero_skill_1_down=17;			
	public static final short Action_ID_Hero_hurt_0_left=18;			
	public static final short Action_ID_Hero_hurt_0_up=19;			
	public static final short Action_ID_Hero_hurt_0_down=20;			
	public static final short Action_ID_Hero_die_left=21;			
	public static final short Action_ID_Hero_die_up=22;			
	public static final short Action_ID_Hero_die_down=23;			
	public static final short Action_ID_Hero_lie_left=24;			
	public static final short Action_ID_Hero_lie_up=25;			
	public static final short Action_ID_Hero_lie_down=26;			
	/**
	 * effect_lvup has no facing and takes 27, right after lie_down at 26, so the Hero numbers run
	 * without a break from 0 to 27.
	 */
	public static final short Action_ID_Hero_effect_lvup=27;			
	/**
	 * W_01 starts again at 0: stand is 0, attack01 to attack06 equal their own two-digit suffix (1
	 * to 6), and bullet follows at 7.
	 */
	public static final short Action_ID_W_01_stand=0;			
	public static final short Action_ID_W_01_attack01=1;			
	public static final short Action_ID_W_01_attack02=2;			
	public static final short Action_ID_W_01_attack03=3;			
	public static final short Action_ID_W_01_attack04=4;			
	public static final short Action_ID_W_01_attack05=5;			
	public static final short Action_ID_W_01_attack06=6;			
	public static final short Action_ID_W_01_bullet=7;			
	/**
	 * The hero1 skill_3 and skill_4 triples keep the left, up, down layout but start at 34 and 37.
	 * They do not continue from the Hero block's last value, 27, and no constant in this class
	 * uses 28 to 33. Stepping through Hero triples from 0 in steps of 3 therefore reaches 34 only
	 * after passing those unused numbers. The prefix is hero1 in lower case, not Hero.
	 */
	public static final short Action_ID_hero1_skill_3_left=34;			
	public static final short Action_ID_hero1_skill_3_up=35;			
	public static final short Action_ID_hero1_skill_3_down=36;			
	public static final short Action_ID_hero1_skill_4_left=37;			
	public static final short Action_ID_hero1_skill_4_up=38;			
	public static final short Action_ID_hero1_skill_4_down=39;			
	/**
	 * ENEMY uses the same three-facing scheme as Hero but with other actions: stand 0, run 3,
	 * attack_0 6, attack_1 9, defence 12, hurt_0 15, hurt_1 18, die 21, lie 24. Only stand, die
	 * and lie have the same numbers in both groups. Hero run_left is 6 while ENEMY run_left is 3,
	 * and 18 is Hero hurt_0_left but ENEMY hurt_1_left, so the two groups cannot stand in for each
	 * other.
	 */
	public static final short Action_ID_ENEMY_stand_left=0;			
	public static final short Action_ID_ENEMY_stand_up=1;			
	public static final short Action_ID_ENEMY_stand_down=2;			
	public static final short Action_ID_ENEMY_run_left=3;			
	public static final short Action_ID_ENEMY_run_up=4;			
	public static final short Action_ID_ENEMY_run_down=5;			
	public static final short Action_ID_ENEMY_attack_0_left=6;			
	public static final short Action_ID_ENEMY_attack_0_up=7;			
	public static final short Action_ID_ENEMY_attack_0_down=8;			
	public static final short Action_ID_ENEMY_attack_1_left=9;			
	public static final short Action_ID_ENEMY_attack_1_up=10;			
	public static final short Action_ID_ENEMY_attack_1_down=11;			
	public static final short Action_ID_ENEMY_defence_left=12;			
	public static final short Action_ID_ENEMY_defence_up=13;			
	public static final short Action_ID_ENEMY_defence_down=14;			
	public static final short Action_ID_ENEMY_hurt_0_left=15;			
	public static final short Action_ID_ENEMY_hurt_0_up=16;			
	public static final short Action_ID_ENEMY_hurt_0_down=17;			
	public static final short Action_ID_ENEMY_hurt_1_left=18;			
	public static final short Action_ID_ENEMY_hurt_1_up=19;			
	public static final short Action_ID_ENEMY_hurt_1_down=20;			
	public static final short Action_ID_ENEMY_die_left=21;			
	public static final short Action_ID_ENEMY_die_up=22;			
	public static final short Action_ID_ENEMY_die_down=23;			
	public static final short Action_ID_ENEMY_lie_left=24;			
	public static final short Action_ID_ENEMY_lie_up=25;			
	public static final short Action_ID_ENEMY_lie_down=26;			
	/**
	 * D_12 and D_01 share the same numbering from 0 to 5: run in left and down, attack in down
	 * only, hurt in left and down, then dead. D_12 also has bullet at 6, which D_01 has no
	 * constant for.
	 */
	public static final short Action_ID_D_12_run_left=0;			
	public static final short Action_ID_D_12_run_down=1;			
	public static final short Action_ID_D_12_attack_down=2;			
	public static final short Action_ID_D_12_hurt_left=3;			
	public static final short Action_ID_D_12_hurt_down=4;			
	public static final short Action_ID_D_12_dead=5;			
	public static final short Action_ID_D_12_bullet=6;			
	public static final short Action_ID_D_01_run_left=0;			
	public static final short Action_ID_D_01_run_down=1;			
	public static final short Action_ID_D_01_attack_down=2;			
	public static final short Action_ID_D_01_hurt_left=3;			
	public static final short Action_ID_D_01_hurt_down=4;			
	public static final short Action_ID_D_01_dead=5;			
	/**
	 * jianta has stand0 to stand2 (0 to 2), break0 and break1 (3 and 4), attack0 to attack2 (5 to
	 * 7) and hurt0 to hurt2 (8 to 10), then die 11 and lie 12. The suffix counts from 0 within
	 * each action, so attackN = 5 + N and hurtN = 8 + N; for example hurt2 = 10.
	 */
	public static final short Action_ID_jianta_stand0=0;			
	public static final short Action_ID_jianta_stand1=1;			
	public static final short Action_ID_jianta_stand2=2;			
	public static final short Action_ID_jianta_break0=3;			
	public static final short Action_ID_jianta_break1=4;			
	public static final short Action_ID_jianta_attack0=5;			
	public static final short Action_ID_jianta_attack1=6;			
	public static final short Action_ID_jianta_attack2=7;			
	public static final short Action_ID_jianta_hurt0=8;			
	public static final short Action_ID_jianta_hurt1=9;			
	public static final short Action_ID_jianta_hurt2=10;			
	public static final short Action_ID_jianta_die=11;			
	public static final short Action_ID_jianta_lie=12;			
	/**
	 * xiangjiaoshu has just two constants, stand 0 and att 1.
	 */
	public static final short Action_ID_xiangjiaoshu_stand=0;			
	public static final short Action_ID_xiangjiaoshu_att=1;			
	/**
	 * T_01 has four kinds, in the order zuo, pao, att, dan, each with lv1 to lv3, followed by die
	 * at 12. The value is 3 × kindIndex + (level − 1): att_lv2 = 3×2 + 1 = 7 and dan_lv3 = 3×3 + 2
	 * = 11. T_04, T_05, T_06, T_07 and T_09 repeat exactly the same layout and numbers.
	 */
	public static final short Action_ID_T_01_zuo_lv1=0;			
	public static final short Action_ID_T_01_zuo_lv2=1;			
	public static final short Action_ID_T_01_zuo_lv3=2;			
	public static final short Action_ID_T_01_pao_lv1=3;			
	public static final short Action_ID_T_01_pao_lv2=4;			
	public static final short Action_ID_T_01_pao_lv3=5;			
	public static final short Action_ID_T_01_att_lv1=6;			
	public static final short Action_ID_T_01_att_lv2=7;			
	public static final short Action_ID_T_01_att_lv3=8;			
	public static final short Action_ID_T_01_dan_lv1=9;			
	public static final short Action_ID_T_01_dan_lv2=10;			
	public static final short Action_ID_T_01_dan_lv3=11;			
	public static final short Action_ID_T_01_die=12;			
	/**
	 * T_02 has only three levelled kinds (stand, attack, dan), so die moves to 9 instead of 12.
	 * attack_lv3 = 3×1 + 2 = 5. Using the T_01 formula for die here would give a different value.
	 */
	public static final short Action_ID_T_02_stand_lv1=0;			
	public static final short Action_ID_T_02_stand_lv2=1;			
	public static final short Action_ID_T_02_stand_lv3=2;			
	public static final short Action_ID_T_02_attack_lv1=3;			
	public static final short Action_ID_T_02_attack_lv2=4;			
	public static final short Action_ID_T_02_attack_lv3=5;			
	public static final short Action_ID_T_02_dan_lv1=6;			
	public static final short Action_ID_T_02_dan_lv2=7;			
	public static final short Action_ID_T_02_dan_lv3=8;			
	public static final short Action_ID_T_02_die=9;			
	/**
	 * T_03 has three stand levels (0 to 2), then single entries with no level: dan_000 at 3, die
	 * at 4 and dimian01 at 5.
	 */
	public static final short Action_ID_T_03_stand_lv1=0;			
	public static final short Action_ID_T_03_stand_lv2=1;			
	public static final short Action_ID_T_03_stand_lv3=2;			
	public static final short Action_ID_T_03_dan_000=3;			
	public static final short Action_ID_T_03_die=4;			
	public static final short Action_ID_T_03_dimian01=5;			
	/**
	 * T_04 has the same numbers as T_01: zuo 0 to 2, pao 3 to 5, att 6 to 8, dan 9 to 11 and die
	 * 12.
	 */
	public static final short Action_ID_T_04_zuo_lv1=0;			
	public static final short Action_ID_T_04_zuo_lv2=1;			
	public static final short Action_ID_T_04_zuo_lv3=2;			
	public static final short Action_ID_T_04_pao_lv1=3;			
	public static final short Action_ID_T_04_pao_lv2=4;			
	public static final short Action_ID_T_04_pao_lv3=5;			
	public static final short Action_ID_T_04_att_lv1=6;			
	public static final short Action_ID_T_04_att_lv2=7;			
	public static final short Action_ID_T_04_att_lv3=8;			
	public static final short Action_ID_T_04_dan_lv1=9;			
	public static final short Action_ID_T_04_dan_lv2=10;			
	public static final short Action_ID_T_04_dan_lv3=11;			
	public static final short Action_ID_T_04_die=12;			
	/**
	 * In T_08, stand and att have three levels each (0 to 2 and 3 to 5). The bullets come next as
	 * bullet 6, bulletlv1 7 and bulletlv2 8: the bullet without a suffix takes the first slot, so
	 * the level digit in a bullet name is one lower than in stand or att names. die is 9.
	 */
	public static final short Action_ID_T_08_stand_lv1=0;			
	public static final short Action_ID_T_08_stand_lv2=1;			
	public static final short Action_ID_T_08_stand_lv3=2;			
	public static final short Action_ID_T_08_att_lv1=3;			
	public static final short Action_ID_T_08_att_lv2=4;			
	public static final short Action_ID_T_08_att_lv3=5;			
	public static final short Action_ID_T_08_bullet=6;			
	public static final short Action_ID_T_08_bulletlv1=7;			
	public static final short Action_ID_T_08_bulletlv2=8;			
	public static final short Action_ID_T_08_die=9;			
	/**
	 * 03dianci1 uses the same shifted naming as the T_08 bullets: stand without a suffix is 0,
	 * standlv1 is 1 and standlv2 is 2. sell follows at 3 and bullet at 4.
	 */
	public static final short Action_ID_03dianci1_stand=0;			
	public static final short Action_ID_03dianci1_standlv1=1;			
	public static final short Action_ID_03dianci1_standlv2=2;			
	public static final short Action_ID_03dianci1_sell=3;			
	public static final short Action_ID_03dianci1_bullet=4;			
	public static final short Action_ID_T_05_zuo_lv1=0;			
	public static final short Action_ID_T_05_zuo_lv2=1;			
	public static final short Action_ID_T_05_zuo_lv3=2;			
	public static final short Action_ID_T_05_pao_lv1=3;			
	public static final short Action_ID_T_05_pao_lv2=4;			
	public static final short Action_ID_T_05_pao_lv3=5;			
	public static final short Action_ID_T_05_att_lv1=6;			
	public static final short Action_ID_T_05_att_lv2=7;			
	public static final short Action_ID_T_05_att_lv3=8;			
	public static final short Action_ID_T_05_dan_lv1=9;			
	public static final short Action_ID_T_05_dan_lv2=10;			
	public static final short Action_ID_T_05_dan_lv3=11;			
	public static final short Action_ID_T_05_die=12;			
	public static final short Action_ID_T_06_zuo_lv1=0;			
	public static final short Action_ID_T_06_zuo_lv2=1;			
	public static final short Action_ID_T_06_zuo_lv3=2;			
	public static final short Action_ID_T_06_pao_lv1=3;			
	public static final short Action_ID_T_06_pao_lv2=4;			
	public static final short Action_ID_T_06_pao_lv3=5;			
	public static final short Action_ID_T_06_att_lv1=6;			
	public static final short Action_ID_T_06_att_lv2=7;			
	public static final short Action_ID_T_06_att_lv3=8;			
	public static final short Action_ID_T_06_dan_lv1=9;			
	public static final short Action_ID_T_06_dan_lv2=10;			
	public static final short Action_ID_T_06_dan_lv3=11;			
	public static final short Action_ID_T_06_die=12;			
	public static final short Action_ID_T_07_zuo_lv1=0;			
	public static final short Action_ID_T_07_zuo_lv2=1;			
	public static final short Action_ID_T_07_zuo_lv3=2;			
	public static final short Action_ID_T_07_pao_lv1=3;			
	public static final short Action_ID_T_07_pao_lv2=4;			
	public static final short Action_ID_T_07_pao_lv3=5;			
	public static final short Action_ID_T_07_att_lv1=6;			
	public static final short Action_ID_T_07_att_lv2=7;			
	public static final short Action_ID_T_07_att_lv3=8;			
	public static final short Action_ID_T_07_dan_lv1=9;			
	public static final short Action_ID_T_07_dan_lv2=10;			
	public static final short Action_ID_T_07_dan_lv3=11;			
	public static final short Action_ID_T_07_die=12;			
	public static final short Action_ID_T_09_zuo_lv1=0;			
	public static final short Action_ID_T_09_zuo_lv2=1;			
	public static final short Action_ID_T_09_zuo_lv3=2;			
	public static final short Action_ID_T_09_pao_lv1=3;			
	public static final short Action_ID_T_09_pao_lv2=4;			
	public static final short Action_ID_T_09_pao_lv3=5;			
	public static final short Action_ID_T_09_att_lv1=6;			
	public static final short Action_ID_T_09_att_lv2=7;			
	public static final short Action_ID_T_09_att_lv3=8;			
	public static final short Action_ID_T_09_dan_lv1=9;			
	public static final short Action_ID_T_09_dan_lv2=10;			
	public static final short Action_ID_T_09_dan_lv3=11;			
	public static final short Action_ID_T_09_die=12;			
	/**
	 * dht has five bullet levels of nine entries each, eight directions followed by die. Level n
	 * (1 to 5) starts at 9×(n−1), and its die value is 9n − 1; for example bullet_4_die = 35. In
	 * levels 1, 2, 4 and 5 the direction offsets are left 0, left_down 1, down 2, right_down 3,
	 * right 4, right_up 5, up 6 and left_up 7, so bullet_5_right_up = 36 + 5 = 41.
	 */
	public static final short Action_ID_dht_bullet_1_left=0;			
	public static final short Action_ID_dht_bullet_1_left_down=1;			
	public static final short Action_ID_dht_bullet_1_down=2;			
	public static final short Action_ID_dht_bullet_1_right_down=3;			
	public static final short Action_ID_dht_bullet_1_right=4;			
	public static final short Action_ID_dht_bullet_1_right_up=5;			
	public static final short Action_ID_dht_bullet_1_up=6;			
	public static final short Action_ID_dht_bullet_1_left_up=7;			
	public static final short Action_ID_dht_bullet_1_die=8;			
	public static final short Action_ID_dht_bullet_2_left=9;			
	public static final short Action_ID_dht_bullet_2_left_down=10;			
	public static final short Action_ID_dht_bullet_2_down=11;			
	public static final short Action_ID_dht_bullet_2_right_down=12;			
	public static final short Action_ID_dht_bullet_2_right=13;			
	public static final short Action_ID_dht_bullet_2_right_up=14;			
	public static final short Action_ID_dht_bullet_2_up=15;			
	public static final short Action_ID_dht_bullet_2_left_up=16;			
	public static final short Action_ID_dht_bullet_2_die=17;			
	public static final short Action_ID_dht_bullet_3_left=18;			
	public static final short Action_ID_dht_bullet_3_left_down=19;			
	public static final short Action_ID_dht_bullet_3_down=20;			
	public static final short Action_ID_dht_bullet_3_right_down=21;			
	public static final short Action_ID_dht_bullet_3_right=22;			
	/**
	 * In level 3 the last three directions come in a different order: up 23, left_up 24, right_up
	 * 25, which are offsets 5, 6 and 7 rather than 6, 7 and 5. Base plus the shared offset gives
	 * another direction than the named constant: right_up worked out as 18 + 5 = 23 is the value
	 * this class names bullet_3_up.
	 */
	public static final short Action_ID_dht_bullet_3_up=23;			
	public static final short Action_ID_dht_bullet_3_left_up=24;			
	public static final short Action_ID_dht_bullet_3_right_up=25;			
	public static final short Action_ID_dht_bullet_3_die=26;			
	public static final short Action_ID_dht_bullet_4_left=27;			
	public static final short Action_ID_dht_bullet_4_left_down=28;			
	public static final short Action_ID_dht_bullet_4_down=29;			
	public static final short Action_ID_dht_bullet_4_right_down=30;			
	public static final short Action_ID_dht_bullet_4_right=31;			
	public static final short Action_ID_dht_bullet_4_right_up=32;			
	public static final short Action_ID_dht_bullet_4_up=33;			
	public static final short Action_ID_dht_bullet_4_left_up=34;			
	public static final short Action_ID_dht_bullet_4_die=35;			
	public static final short Action_ID_dht_bullet_5_left=36;			
	public static final short Action_ID_dht_bullet_5_left_down=37;			
	public static final short Action_ID_dht_bullet_5_down=38;			
	public static final short Action_ID_dht_bullet_5_right_down=39;			
	public static final short Action_ID_dht_bullet_5_right=40;			
	public static final short Action_ID_dht_bullet_5_right_up=41;			
	public static final short Action_ID_dht_bullet_5_up=42;			
	public static final short Action_ID_dht_bullet_5_left_up=43;			
	public static final short Action_ID_dht_bullet_5_die=44;			
	/**
	 * T_10 declares attack before stand, but the numbers put stand at 0 to 2, attack at 3 to 5 and
	 * sell at 6, so the order of declaration does not follow the order of values.
	 */
	public static final short Action_ID_T_10_attack_lv1=3;			
	public static final short Action_ID_T_10_attack_lv2=4;			
	public static final short Action_ID_T_10_attack_lv3=5;			
	public static final short Action_ID_T_10_stand_lv1=0;			
	public static final short Action_ID_T_10_stand_lv2=1;			
	public static final short Action_ID_T_10_stand_lv3=2;			
	public static final short Action_ID_T_10_sell=6;			
	/**
	 * Script has one constant, script, at 0.
	 */
	public static final short Action_ID_Script_script=0;			
	/**
	 * NPCqinglong has stand at 0 and two textboxes, each in parts 1 and 2. textboxA_B = 2×(A−1) +
	 * B, so textbox2_1 = 2 + 1 = 3 and textbox2_2 = 4.
	 */
	public static final short Action_ID_NPCqinglong_stand=0;			
	public static final short Action_ID_NPCqinglong_textbox1_1=1;			
	public static final short Action_ID_NPCqinglong_textbox1_2=2;			
	public static final short Action_ID_NPCqinglong_textbox2_1=3;			
	public static final short Action_ID_NPCqinglong_textbox2_2=4;			
	/**
	 * gonggongdonghua has buff att, def and hp at 0 to 2 and halo att, def and move at 3 to 5. att
	 * and def appear in both sets, 3 apart (buff_def 1, halo_def 4). hp exists only as a buff and
	 * move only as a halo.
	 */
	public static final short Action_ID_gonggongdonghua_buff_att=0;			
	public static final short Action_ID_gonggongdonghua_buff_def=1;			
	public static final short Action_ID_gonggongdonghua_buff_hp=2;			
	public static final short Action_ID_gonggongdonghua_halo_att=3;			
	public static final short Action_ID_gonggongdonghua_halo_def=4;			
	public static final short Action_ID_gonggongdonghua_halo_move=5;			
	/**
	 * effect01 starts at 8, not 0, with effect_ice at 8 and LvUP at 9.
	 */
	public static final short Action_ID_effect01_effect_ice=8;			
	public static final short Action_ID_effect01_LvUP=9;			
	/**
	 * effect001 runs from 0 to 7. The four skills follow speed at 4 to 7, so skillN = 3 + N; for
	 * example skill3 = 6.
	 */
	public static final short Action_ID_effect001_objUpLevel=0;			
	public static final short Action_ID_effect001_houseUp=1;			
	public static final short Action_ID_effect001_addSpeed=2;			
	public static final short Action_ID_effect001_decSpeed=3;			
	public static final short Action_ID_effect001_skill1=4;			
	public static final short Action_ID_effect001_skill2=5;			
	public static final short Action_ID_effect001_skill3=6;			
	public static final short Action_ID_effect001_skill4=7;			
	/**
	 * Arrowhead starts with four directions in the order left, right, up, down (0 to 3), unlike
	 * the left, up, down order of the facing groups, so here up is 2, not 1. wenhao, gantanhao and
	 * speak follow at 4 to 6.
	 */
	public static final short Action_ID_Arrowhead_left_0=0;			
	public static final short Action_ID_Arrowhead_right_0=1;			
	public static final short Action_ID_Arrowhead_up_0=2;			
	public static final short Action_ID_Arrowhead_down_0=3;			
	public static final short Action_ID_Arrowhead_wenhao=4;			
	public static final short Action_ID_Arrowhead_gantanhao=5;			
	public static final short Action_ID_Arrowhead_speak=6;			
	/**
	 * From 7 to 20 the entries come in pairs: X_drop has the odd number and X the even number
	 * after it, so X = X_drop + 1. For example, diamond_drop is 11 and diamond is 12.
	 */
	public static final short Action_ID_Arrowhead_blood_drop=7;			
	public static final short Action_ID_Arrowhead_blood=8;			
	public static final short Action_ID_Arrowhead_magic_drop=9;			
	public static final short Action_ID_Arrowhead_magic=10;			
	public static final short Action_ID_Arrowhead_diamond_drop=11;			
	public static final short Action_ID_Arrowhead_diamond=12;			
	public static final short Action_ID_Arrowhead_attack_drop=13;			
	public static final short Action_ID_Arrowhead_attack=14;			
	public static final short Action_ID_Arrowhead_defend_drop=15;			
	public static final short Action_ID_Arrowhead_defend=16;			
	public static final short Action_ID_Arrowhead_greenpiece_drop=17;			
	public static final short Action_ID_Arrowhead_greenpiece=18;			
	public static final short Action_ID_Arrowhead_bluepiece_drop=19;			
	public static final short Action_ID_Arrowhead_bluepiece=20;			
	/**
	 * Q_1, Q_5 and Q_9 take the consecutive values 21, 22 and 23, so the digit in the name is not
	 * an offset. The single entries tishi_1, wuxiekeji, hengsaoqianjun and xunrushandian take 24
	 * to 27.
	 */
	public static final short Action_ID_Arrowhead_Q_1=21;			
	public static final short Action_ID_Arrowhead_Q_5=22;			
	public static final short Action_ID_Arrowhead_Q_9=23;			
	public static final short Action_ID_Arrowhead_tishi_1=24;			
	public static final short Action_ID_Arrowhead_wuxiekeji=25;			
	public static final short Action_ID_Arrowhead_hengsaoqianjun=26;			
	public static final short Action_ID_Arrowhead_xunrushandian=27;			
	/**
	 * EndPosNpc has Gameover at 0, then wocao_1 to wocao_3 at 1 to 3 and shoushang_1 to
	 * shoushang_3 at 4 to 6, each being base + N; for example shoushang_2 = 3 + 2 = 5.
	 */
	public static final short Action_ID_EndPosNpc_Gameover=0;			
	public static final short Action_ID_EndPosNpc_wocao_1=1;			
	public static final short Action_ID_EndPosNpc_wocao_2=2;			
	public static final short Action_ID_EndPosNpc_wocao_3=3;			
	public static final short Action_ID_EndPosNpc_shoushang_1=4;			
	public static final short Action_ID_EndPosNpc_shoushang_2=5;			
	public static final short Action_ID_EndPosNpc_shoushang_3=6;			
	/**
	 * lajiao has three sets of six: stand left, up, down, then attack left, up, down. The set with
	 * no suffix starts at 0, suffix 1 at 6 and suffix 2 at 12, so attack_up1 = 6×1 + 3 + 1 = 10.
	 * After the sets come sell_die 18, bullet_die 19 and right 20; right exists only as this one
	 * unsuffixed entry.
	 */
	public static final short Action_ID_lajiao_stand_left=0;			
	public static final short Action_ID_lajiao_stand_up=1;			
	public static final short Action_ID_lajiao_stand_down=2;			
	public static final short Action_ID_lajiao_attack_left=3;			
	public static final short Action_ID_lajiao_attack_up=4;			
	public static final short Action_ID_lajiao_attack_down=5;			
	public static final short Action_ID_lajiao_stand_left1=6;			
	public static final short Action_ID_lajiao_stand_up1=7;			
	public static final short Action_ID_lajiao_stand_down1=8;			
	public static final short Action_ID_lajiao_attack_left1=9;			
	public static final short Action_ID_lajiao_attack_up1=10;			
	public static final short Action_ID_lajiao_attack_down1=11;			
	public static final short Action_ID_lajiao_stand_left2=12;			
	public static final short Action_ID_lajiao_stand_up2=13;			
	public static final short Action_ID_lajiao_stand_down2=14;			
	public static final short Action_ID_lajiao_attack_left2=15;			
	public static final short Action_ID_lajiao_attack_up2=16;			
	public static final short Action_ID_lajiao_attack_down2=17;			
	public static final short Action_ID_lajiao_sell_die=18;			
	public static final short Action_ID_lajiao_bullet_die=19;			
	public static final short Action_ID_lajiao_right=20;			
	/**
	 * tanke has two constants, tanke at 0 and die at 1.
	 */
	public static final short Action_ID_tanke_tanke=0;			
	public static final short Action_ID_tanke_die=1;			
	/**
	 * texiao is a flat list from 0 to 31. The numbered names texiao_12 to texiao_20 sit at 22 to
	 * 30, so the number in the name plus 10 gives the value; for example texiao_15 = 25. money
	 * ends the list at 31.
	 */
	public static final short Action_ID_texiao_skillBomb1=0;			
	public static final short Action_ID_texiao_skillBomb4=1;			
	public static final short Action_ID_texiao_bombPic1=2;			
	public static final short Action_ID_texiao_bombPic2=3;			
	public static final short Action_ID_texiao_bombPic3=4;			
	public static final short Action_ID_texiao_bombPic4=5;			
	public static final short Action_ID_texiao_bomb1fly=6;			
	public static final short Action_ID_texiao_bomb2fly=7;			
	public static final short Action_ID_texiao_bomb3fly=8;			
	public static final short Action_ID_texiao_bombpic3_baozha=9;			
	public static final short Action_ID_texiao_lvUp=10;			
	public static final short Action_ID_texiao_adHp=11;			
	public static final short Action_ID_texiao_bomb1=12;			
	public static final short Action_ID_texiao_hhhurt=13;			
	public static final short Action_ID_texiao_defend=14;			
	public static final short Action_ID_texiao_direnshoushang=15;			
	public static final short Action_ID_texiao_bingdong_3=16;			
	public static final short Action_ID_texiao_bingdong_4=17;			
	public static final short Action_ID_texiao_skill2daodan=18;			
	public static final short Action_ID_texiao_xuanyun=19;			
	public static final short Action_ID_texiao_bomb2=20;			
	public static final short Action_ID_texiao_hurt11=21;			
	public static final short Action_ID_texiao_12=22;			
	public static final short Action_ID_texiao_13=23;			
	public static final short Action_ID_texiao_14=24;			
	public static final short Action_ID_texiao_15=25;			
	public static final short Action_ID_texiao_16=26;			
	public static final short Action_ID_texiao_17=27;			
	public static final short Action_ID_texiao_18=28;			
	public static final short Action_ID_texiao_19=29;			
	public static final short Action_ID_texiao_20=30;			
	public static final short Action_ID_texiao_money=31;			
	/**
	 * trailer_trailer is 0. The other trailer entry, trailer_camera = 1, is declared after the
	 * System group rather than next to this one.
	 */
	public static final short Action_ID_trailer_trailer=0;			
	/**
	 * Box runs stand 0, wait 1, break 2, die 3.
	 */
	public static final short Action_ID_Box_stand=0;		
	public static final short Action_ID_Box_wait=1;		
	public static final short Action_ID_Box_break=2;		
	public static final short Action_ID_Box_die=3;		
	/**
	 * System is declared out of order, counting down from 5 and then adding 6 and 7, but each of
	 * the values 0 to 7 is used once: script 0, scene_176x208 1, scene_240x320 2, trailer 3, level
	 * 4, system 5, camera_176x208 6, camera_240x320 7. In both the scene pair and the camera pair,
	 * 176x208 is one lower than 240x320. A size index of 0 or 1 added to 1 gives the scene
	 * constant, and added to 6 gives the camera constant.
	 */
	public static final short Action_ID_System_system=5;			
	public static final short Action_ID_System_level=4;			
	public static final short Action_ID_System_trailer=3;			
	public static final short Action_ID_System_scene_240x320=2;
	public static final short Action_ID_System_scene_176x208=1;			
	public static final short Action_ID_System_camera_176x208=6;
	public static final short Action_ID_System_camera_240x320=7;
	public static final short Action_ID_System_script=0;			
	/**
	 * trailer_camera belongs to the trailer group next to trailer_trailer = 0, even though it is
	 * declared among the System constants.
	 */
	public static final short Action_ID_trailer_camera=1;			
	/**
	 * door has three stand variants at 0 to 2, then break 3 and die 4. hurt comes last at 5,
	 * numbered after die even though it is listed with the other states.
	 */
	public static final short Action_ID_door_stand=0;			
	public static final short Action_ID_door_stand1=1;			
	public static final short Action_ID_door_stand2=2;			
	public static final short Action_ID_door_break=3;			
	public static final short Action_ID_door_die=4;			
	public static final short Action_ID_door_hurt=5;			
}
