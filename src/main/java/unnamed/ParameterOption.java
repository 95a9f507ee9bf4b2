/*
 * Gathers the integer codes of many separate settings, states, object slots, return codes and
 * icons into one enum, and each constant stores its code in the int field value through the single
 * constructor. Codes are unique only within a group of neighbouring constants, and most groups
 * restart at 0, so dozens of constants share 0. Turning an int back into a constant therefore
 * needs the group as well as the number. Many groups end in a _MAX constant one past the last
 * code, which serves as a count or loop bound. A few groups lay out fixed-size blocks per unit or
 * channel and are declared out of numeric order. Neither ordinal() nor declaration order matches
 * value.
 */
package unnamed;

public enum ParameterOption {
    // Intercom numero esterni
    PARAMETERS_INTERCOM_EXT_UNIT_1  (0),
    PARAMETERS_INTERCOM_EXT_UNIT_2  (1),
    PARAMETERS_INTERCOM_EXT_UNIT_3  (2),
    PARAMETERS_INTERCOM_EXT_UNIT_4  (3),
    /**
     * MAX is 4, one past UNIT_4's 3, so it equals the number of units; a loop for i from 0 while i
     * < MAX.value visits codes 0 to 3, one per unit.
     */
    PARAMETERS_INTERCOM_EXT_UNIT_MAX(4),

    // Timer Digitale oggetto 0
    PARAMETERS_TIMER_OBJ_0_DISABLE_1_ENABLE(0),
    /**
     * A two-option group with codes 0 and 1 and no _MAX entry, so its size comes only from
     * counting the constants.
     */
    PARAMETERS_TIMER_OBJ_0_ENABLE_1_DISABLE(1),

    // Tipo azione di un tasto binario
    PARAMETERS_BINARY_ACTION_TOGGLE(0),
    PARAMETERS_BINARY_ACTION_0     (1),
    PARAMETERS_BINARY_ACTION_1     (2),
    PARAMETERS_BINARY_ACTION_S0_L1 (3),
    PARAMETERS_BINARY_ACTION_S1_L0 (4),
    PARAMETERS_BINARY_ACTION_H0_R1 (5),
    PARAMETERS_BINARY_ACTION_H1_R0 (6),
    /**
     * MAX is 7, one past H1_R0's 6; the seven actions run from TOGGLE at 0 without gaps, so a code
     * c belongs to this group when 0 <= c < MAX.value.
     */
    PARAMETERS_BINARY_ACTION_MAX   (7),

    // Livello di protezione
    PARAMETERS_PROTECTED_DISABLED     (0),
    /**
     * DISABLED takes 0 and the two protection levels take 1 and 2, each level's code matching the
     * digit in its name; the group has no _MAX constant.
     */
    PARAMETERS_PROTECTED_PROTECTION_1 (1),
    PARAMETERS_PROTECTED_PROTECTION_2 (2),

    // Stati dei tasti
    BTTN_FSM_STATE_RELAXED          (0),
    BTTN_FSM_STATE_PRESSED          (1),
    BTTN_FSM_STATE_BLOCKED          (2),
    BTTN_FSM_STATE_TOGGLE           (3),
    BTTN_FSM_STATE_MOMENTARY_DOWN   (4),
    BTTN_FSM_STATE_MOMENTARY_UP     (5),
    BTTN_FSM_STATE_SHORT_MIN        (6),
    BTTN_FSM_STATE_LONG_WAITING     (7),
    BTTN_FSM_STATE_REPEAT           (8),
    /**
     * MAX is 9: the states from RELAXED at 0 to REPEAT at 8 are numbered without gaps, so an array
     * indexed by value needs 9 slots.
     */
    BTTN_FSM_STATE_MAX              (9),

    // Tipo di pagina da layout griglia o flottante
    PARAMETERS_PAGE_LAYOUT_GRID    (0),
    /**
     * GRID at 0 and FLOATING at 1 form a two-way choice with no _MAX entry.
     */
    PARAMETERS_PAGE_LAYOUT_FLOATING(1),

    // Oggetto colore RGB
    RGB_OBJECT_TYPE_INDIVIDUAL(0),
    /**
     * INDIVIDUAL at 0 and GROUPED at 1; like the layout pair above, this group has no closing
     * _MAX.
     */
    RGB_OBJECT_TYPE_GROUPED   (1),

    // Unita' di tempo scheduler
    SCH_TIME_UNIT_MSEC (0),
    SCH_TIME_UNIT_CSEC (1),
    SCH_TIME_UNIT_DSEC (2),
    SCH_TIME_UNIT_SEC  (3),
    SCH_TIME_UNIT_MIN  (4),
    /**
     * The six units take MSEC 0 to HOUR 5 without gaps; with no _MAX here, the count 6 is
     * HOUR.value + 1.
     */
    SCH_TIME_UNIT_HOUR (5),


    // Stati Tasti
    BTTN_STATE_UP  (0),
    BTTN_STATE_DOWN(1),
    /**
     * UP is 0 and DOWN is 1, so a two-slot array indexed by value holds one entry per state, and
     * MAX 2 is that size.
     */
    BTTN_STATE_MAX (2),

    // Parametri per invio
    MS_PARAM_SEND_MODE_ONCE        (0),
    /**
     * ONCE at 0 and PERIODICALLY at 1, with no _MAX entry.
     */
    MS_PARAM_SEND_MODE_PERIODICALLY(1),

    /**
     * LOW at 0 and HIGH at 1 with MAX 2 as the count; the same pair of codes recurs in many other
     * groups, so only the constant, not its value, tells them apart.
     */
    PARAMETERS_PASSWORD_LOW (0),
    PARAMETERS_PASSWORD_HIGH(1),
    PARAMETERS_PASSWORD_MAX (2),


    // Stati press/release
    BTTN_PRESS_RELEASED(0),
    BTTN_PRESS_PRESS   (1),
    BTTN_PRESS_SHORT   (2),
    BTTN_PRESS_LONG    (3),
    BTTN_PRESS_REPEAT  (4),
    /**
     * MAX is 5 after RELEASED 0, PRESS 1, SHORT 2, LONG 3 and REPEAT 4; this numbering is separate
     * from the BTTN_FSM_STATE group, where 4 is MOMENTARY_DOWN instead of REPEAT.
     */
    BTTN_PRESS_MAX     (5),

    PARAMETERS_FLOW_UNIT_M3_S(0),
    PARAMETERS_FLOW_UNIT_L_H (1),
    /**
     * MAX 2 counts the two flow units M3_S and L_H at 0 and 1.
     */
    PARAMETERS_FLOW_UNIT_MAX (2),

    // Dimensione del contatore
    BIN_COUNTER_SIZE_TYPE_1BYTE (0),
    BIN_COUNTER_SIZE_TYPE_2BYTES(1),
    /**
     * MAX 2 counts the 1BYTE and 2BYTES sizes; the codes are indices 0 and 1, not byte counts, so
     * 2BYTES has value 1.
     */
    BIN_COUNTER_SIZE_TYPE_MAX   (2),

    // Caselle profilo
    PARAMETERS_PROFILE_BOX_BRIGHTNESS(0),
    PARAMETERS_PROFILE_BOX_CONTRAST  (1),
    PARAMETERS_PROFILE_BOX_MELODY    (2),
    PARAMETERS_PROFILE_BOX_THEME     (3),
    PARAMETERS_PROFILE_BOX_BTNSTYLE  (4),
    PARAMETERS_PROFILE_BOX_FONT      (5),
    /**
     * MAX is 6 over six boxes; the PARAMETERS_DIALOG_PROFILE_BOX_ group further down uses the same
     * codes 0 to 3 for BRIGHTNESS, CONTRAST, MELODY and THEME but stops there with MAX 4.
     */
    PARAMETERS_PROFILE_BOX_MAX       (6),

    // Tipo di sicurezza di un ingresso logico
    BIN_SWITCH_SEC_TYPE_NO(0), // normalmente aperto
    BIN_SWITCH_SEC_TYPE_NC(1), // normalmente chiuso

    // Protezione caselle
    PARAMETERS_BOX_PROTECTED_BOTH_BUTTONS   (0),
    /**
     * BOTH_BUTTONS is 0 and CONFIG_BUTTON is 1, with no _MAX entry.
     */
    PARAMETERS_BOX_PROTECTED_CONFIG_BUTTON  (1),

    /**
     * A two-option group at 0 and 1; the digits inside each name are part of the name, not its
     * code.
     */
    PARAMETERS_HOLIDAY_OBJ_0_WORKDAY_1_HOLIDAY(0),
    PARAMETERS_HOLIDAY_OBJ_0_HOLIDAY_1_WORKDAY(1),

    APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1(0),
    APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2(1),
    APP_SECURITY_DIALOG_TEXT_ERROR           (2),
    APP_SECURITY_DIALOG_TEXT_NEW_1           (3),
    APP_SECURITY_DIALOG_TEXT_NEW_2           (4),
    APP_SECURITY_DIALOG_TEXT_UPDATED         (5),
    /**
     * MAX 6 counts the six dialog texts from ENTER_PASSWORD_1 at 0 to UPDATED at 5, numbered
     * without gaps.
     */
    APP_SECURITY_DIALOG_TEXT_MAX             (6),

    // Bottoni push
    BTN_PUSH_BTN_ACTION_NOTHING        (0),
    BTN_PUSH_BTN_ACTION_BINARY         (1),
    BTN_PUSH_BTN_ACTION_SHUTTER        (2),
    BTN_PUSH_BTN_ACTION_DIMMER         (3),
    BTN_PUSH_BTN_ACTION_SCENE          (4),
    BTN_PUSH_BTN_ACTION_1BYTE_INT      (5),
    BTN_PUSH_BTN_ACTION_1BYTE_SCALE    (6),
    BTN_PUSH_BTN_ACTION_2BYTE_INT      (7),
    BTN_PUSH_BTN_ACTION_2BYTE_FLOAT    (8),
    /**
     * MAX is 9; NOTHING holds 0, so the eight real actions occupy 1 to 8 and an array indexed by
     * value keeps slot 0 for no action.
     */
    BTN_PUSH_BTN_ACTION_MAX            (9),

    // funzione logica
    PARAMETERS_LOGIC_FUNCTION_TRIGGER_0_STOP_1_START(0),
    PARAMETERS_LOGIC_FUNCTION_TRIGGER_0_START_1_STOP(1),
    /**
     * MAX 2 counts the two trigger conventions at 0 and 1; the PARAMETERS_MACRO_TRIGGER_BIN_ group
     * further down has the same two-option shape at the same codes.
     */
    PARAMETERS_LOGIC_FUNCTION_TRIGGER_MAX           (2),

    // Primo giorno della settimana
    PARAMETERS_FIRST_WEEKDAY_MONDAY(0),
    PARAMETERS_FIRST_WEEKDAY_SUNDAY(1),
    /**
     * MONDAY 0 and SUNDAY 1 are option indices with MAX 2, a separate numbering from the month and
     * weekday codes elsewhere.
     */
    PARAMETERS_FIRST_WEEKDAY_MAX   (2),

    // Tempo
    MS_PARAM_TIME_UNITS_S(0),
    MS_PARAM_TIME_UNITS_M(1),
    /**
     * S, M and H take 0, 1 and 2 with no _MAX; BIN_TIME_UNIT_ and PARAMETERS_WELCOME_TIME_UNIT_
     * further down repeat the same 0, 1, 2 order for the same letters.
     */
    MS_PARAM_TIME_UNITS_H(2),


    // Funzione Pulsante Tapparelle
    BIN_PUSH_BTN_SHUTTER_CFG_UP          (0),
    BIN_PUSH_BTN_SHUTTER_CFG_DOWN        (1),
    BIN_PUSH_BTN_SHUTTER_CFG_UP_DOWN     (2),
    BIN_PUSH_BTN_SHUTTER_CFG_STEP_UP     (3),
    BIN_PUSH_BTN_SHUTTER_CFG_STEP_DOWN   (4),
    /**
     * Six codes 0 to 5 with no _MAX; the dimmer button group further down has the same layout,
     * three single or combined options at 0 to 2 followed by three stepping options at 3 to 5.
     */
    BIN_PUSH_BTN_SHUTTER_CFG_STEP_UP_DOWN(5),



    /**
     * FALSE is 0 and TRUE is 1, matching the usual int form of a boolean; there is no _MAX entry.
     */
    BOOL_FALSE(0),
    BOOL_TRUE(1),


    // Livelli di zoom
    PARAMETERS_ZOOM_LEVEL_Z1  (0),
    PARAMETERS_ZOOM_LEVEL_Z2  (1),
    PARAMETERS_ZOOM_LEVEL_Z3  (2),
    PARAMETERS_ZOOM_LEVEL_Z4  (3),
    PARAMETERS_ZOOM_LEVEL_Z5  (4),
    /**
     * MAX 5 counts Z1 to Z5, whose codes are each one less than the digit in the name: Z1 is 0 and
     * Z5 is 4.
     */
    PARAMETERS_ZOOM_LEVEL_MAX (5),

    /**
     * Months count from 0, as java.util.Calendar does and unlike java.time.Month.getValue(), so
     * JANUARY is 0 and DECEMBER 11; adding 1 gives the month number, and MAX 12 is the month
     * count.
     */
    PARAMETERS_MONTH_JANUARY  (0),
    PARAMETERS_MONTH_FEBRUARY (1),
    PARAMETERS_MONTH_MARCH    (2),
    PARAMETERS_MONTH_APRIL    (3),
    PARAMETERS_MONTH_MAY      (4),
    PARAMETERS_MONTH_JUNE     (5),
    PARAMETERS_MONTH_JULY     (6),
    PARAMETERS_MONTH_AUGUST   (7),
    PARAMETERS_MONTH_SEPTEMBER(8),
    PARAMETERS_MONTH_OCTOBER  (9),
    PARAMETERS_MONTH_NOVEMBER (10),
    PARAMETERS_MONTH_DECEMBER (11),
    PARAMETERS_MONTH_MAX      (12),


    // Oggetti generali
    APP_OBJECT_GN_TIME                        (0),
    APP_OBJECT_GN_DATE                        (1),
    APP_OBJECT_GN_SCENES_OUT                  (2),
    APP_OBJECT_GN_SCENES_IN                   (3),
    APP_OBJECT_GN_ACTUAL_TEMP                 (4),
    APP_OBJECT_GN_EXTERNAL_TEMP               (5),
    APP_OBJECT_GN_LANGUAGE_ENUM               (6),
    APP_OBJECT_GN_LANGUAGE_ISO639_1           (7),
    APP_OBJECT_GN_ILLUMINATION                (8),
    APP_OBJECT_GN_BACKLIGHT_MODE              (9),
    APP_OBJECT_GN_BLOCK                      (10),
    APP_OBJECT_GN_WELCOME                    (11),
    /**
     * The five WELCOME_COND entries take 12 to 16 and the four greeting lines take 18 to 21,
     * condition n at 11 + n and line n at 17 + n, with WELCOMEGREETING itself at 17 between them.
     */
    APP_OBJECT_GN_WELCOME_COND_1             (12),
    APP_OBJECT_GN_WELCOME_COND_2             (13),
    APP_OBJECT_GN_WELCOME_COND_3             (14),
    APP_OBJECT_GN_WELCOME_COND_4             (15),
    APP_OBJECT_GN_WELCOME_COND_5             (16),
    APP_OBJECT_GN_WELCOMEGREETING            (17),
    APP_OBJECT_GN_WELCOMEGREETING_LINE_1     (18),
    APP_OBJECT_GN_WELCOMEGREETING_LINE_2     (19),
    APP_OBJECT_GN_WELCOMEGREETING_LINE_3     (20),
    APP_OBJECT_GN_WELCOMEGREETING_LINE_4     (21),
    /**
     * MAX is 22, one past WELCOMEGREETING_LINE_4's 21; the APP_OBJECT_PR_ entries further down
     * start at 22, so the two groups together form one run of codes from 0 to 25 ending with
     * PR_MAX 26.
     */
    APP_OBJECT_GN_MAX                        (22),

    /**
     * DAY 0, NIGHT 1 and MAX 2; MS_DAYNIGHT_VALUE_ further down is a separate pair, also at 0 and
     * 1.
     */
    MS_DAYNIGHT_DAY  (0),
    MS_DAYNIGHT_NIGHT(1),
    MS_DAYNIGHT_MAX  (2),

    MS_OBJECT_SEND_SCALING(0),
    MS_OBJECT_SEND_HVAC   (1),
    MS_OBJECT_SEND_BINARY (2),
    /**
     * MAX 3 counts SCALING 0, HVAC 1 and BINARY 2; MS_PARAM_SEND_ further down orders the same
     * words differently, so one name can carry different codes in the two groups.
     */
    MS_OBJECT_SEND_MAX    (3),

    BIN_INPUT_PUSH_BUTTON(0),
    BIN_INPUT_SWITCH     (1),
    /**
     * PUSH_BUTTON 0 and SWITCH 1, closed by MAX 2.
     */
    BIN_INPUT_MAX        (2),

    // Timer Digitali / settimanali
    PARAMETERS_TIMER_STR_BIN_ON (0),
    PARAMETERS_TIMER_STR_BIN_OFF(1),
    /**
     * ON is 0 and OFF is 1 here, so a zero value selects ON; MAX 2 counts the pair.
     */
    PARAMETERS_TIMER_STR_BIN_MAX(2),

    /**
     * EVERYDAY 0 and ON_CHANGE 1, with no _MAX entry.
     */
    PARAMETERS_HOLIDAY_OBJ_SEND_EVERYDAY  (0),
    PARAMETERS_HOLIDAY_OBJ_SEND_ON_CHANGE (1),

    // Tipo di un timer digitale
    PARAMETERS_DAILY_TIMER_BIT  (0),
    /**
     * BIT 0 and SCENE 1, the same codes that PARAMETERS_WEEKLY_TIMER_BIT and _SCENE use further
     * down.
     */
    PARAMETERS_DAILY_TIMER_SCENE(1),

    // Funzione Contacolpi
    BIN_COUNTER_SENDING_TYPE_CYCLIC(0),
    BIN_COUNTER_SENDING_TYPE_CHANGE(1),
    BIN_COUNTER_SENDING_TYPE_FINAL (2),
    /**
     * MAX 3 counts CYCLIC 0, CHANGE 1 and FINAL 2, numbered without gaps.
     */
    BIN_COUNTER_SENDING_TYPE_MAX   (3),

    // Tipo di oggetto temperatura di riferimento
    PARAMETERS_CLIMATE_TEMP_ABSOLUTE       (0),
    PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY(1),
    PARAMETERS_CLIMATE_TEMP_RELATIVE_FLOAT (2),
    /**
     * MAX 3 counts the ABSOLUTE reference at 0 and the two RELATIVE forms at 1 and 2.
     */
    PARAMETERS_CLIMATE_TEMP_MAX            (3),

    // Caselle box
    PARAMETERS_BOX_CATEGORY_INDICATOR         (0),
    PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL  (1),
    PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL  (2),
    PARAMETERS_BOX_CATEGORY_CLIMATE           (3),
    PARAMETERS_BOX_CATEGORY_SPECIAL           (4),
    /**
     * MAX 5 counts the five categories; INDICATOR takes 0, and the 1_BUTTON and 2_BUTTON
     * categories take 1 and 2, matching the digit in their names.
     */
    PARAMETERS_BOX_CATEGORY_MAX               (5),

    // Funzione Consumi
    PARAMETERS_CONSUMPTION_POWER    (0),
    PARAMETERS_CONSUMPTION_GAS_WATER(1),
    /**
     * POWER 0 and GAS_WATER 1 with MAX 2; PARAMETERS_ENERGY_TYPE_ further down gives ELECTRICITY
     * and GAS_WATER the same codes 0 and 1.
     */
    PARAMETERS_CONSUMPTION_MAX      (2),

    // Tipo di Saluto di benvenuto
    PARAMETERS_WELCOME_GREETING_SELECTOR_FIXED (0),
    PARAMETERS_WELCOME_GREETING_SELECTOR_FROM_OBJECT (1),
    /**
     * MAX 2 counts FIXED at 0 and FROM_OBJECT at 1.
     */
    PARAMETERS_WELCOME_GREETING_SELECTOR_MAX (2),

    // Modalità' ventilazione mininma, mediam massima
    PARAMETERS_CLIMATE_FAN_MIN_MAX             (0),
    PARAMETERS_CLIMATE_FAN_MIN_MED_MAX         (1),
    PARAMETERS_CLIMATE_FAN_AUTO_MIN_MED_MAX    (2),
    PARAMETERS_CLIMATE_FAN_OFF_MIN_MED_MAX     (3),
    /**
     * MAX 4 counts the four fan layouts at 0 to 3; note that PARAMETERS_CLIMATE_FAN_MAX is the
     * group's count, not a fan speed, even though MIN_MAX and MIN_MED_MAX also end in MAX.
     */
    PARAMETERS_CLIMATE_FAN_MAX                 (4),

    MS_PARAM_PRESENCE_TYPE_MASTER(0),
    /**
     * MASTER 0 and SLAVE 1, with no _MAX entry.
     */
    MS_PARAM_PRESENCE_TYPE_SLAVE (1),

    // Visuazilzazione temperatura
    PARAMETERS_SHOW_TEMP_DISABLED (0),
    /**
     * INTERNAL 1 and EXTERNAL 2 each sit one above the same-named PARAMETERS_TEMP_FROM_INTERNAL 0
     * and _EXTERNAL 1 further down, because DISABLED takes 0 in this group.
     */
    PARAMETERS_SHOW_TEMP_INTERNAL (1),
    PARAMETERS_SHOW_TEMP_EXTERNAL (2),

    // Oggetti tasto binario
    BIN_OBJECT_LOCK                           (0),
    BIN_OBJECT_SHORT_SEND_EDGE_COUNTER_2BYTE  (1),
    BIN_OBJECT_SHORT_STATUS_COUNTER_1BYTE     (2),
    BIN_OBJECT_LONG_SEND_ALARM                (3),
    BIN_OBJECT_LONG_BINARY_COUNTER_RESET      (4),
    BIN_OBJECT_LONG_STATUS                    (5),
    /**
     * MAX 6 counts the six objects from LOCK at 0 to LONG_STATUS at 5; the SHORT_ entries take 1
     * and 2 and the LONG_ entries 3 to 5.
     */
    BIN_OBJECT_MAX                            (6),

    /**
     * DISABLED is the last real code, 2, not 0, so here a zero value selects BIN; MAX 3 counts all
     * three options.
     */
    PARAMETERS_MACRO_OBJECT_BIN     (0),
    PARAMETERS_MACRO_OBJECT_SCENE   (1),
    PARAMETERS_MACRO_OBJECT_DISABLED(2),
    PARAMETERS_MACRO_OBJECT_MAX     (3),

    PARAMETERS_INTERCOM_TYPE_PRIVATE  (0),
    PARAMETERS_INTERCOM_TYPE_COMMUNITY(1),
    /**
     * PRIVATE 0 and COMMUNITY 1, closed by MAX 2.
     */
    PARAMETERS_INTERCOM_TYPE_MAX      (2),

    /**
     * DISABLED 0, ENABLED 1 and PASSWORD 2, with MAX 3 as the count.
     */
    PARAMETERS_UPDATE_CTRL_DISABLED (0),
    PARAMETERS_UPDATE_CTRL_ENABLED  (1),
    PARAMETERS_UPDATE_CTRL_PASSWORD (2),
    PARAMETERS_UPDATE_CTRL_MAX      (3),

    /**
     * OK is 0 and ERR is 1; MT_POOL_RTN_ and SCH_RTN_ further down also give OK the code 0, but
     * MT_POOL_RTN_ERR is 4 where OBJECTS_RTN_ERR is 1, so a raw int result has to be read against
     * its own group.
     */
    OBJECTS_RTN_OK (0),
    OBJECTS_RTN_ERR(1),
    OBJECTS_RTN_MAX(2),

    /**
     * ELECTRICITY 0 and GAS_WATER 1, the same codes as PARAMETERS_CONSUMPTION_POWER and _GAS_WATER
     * above.
     */
    PARAMETERS_ENERGY_TYPE_ELECTRICITY(0),
    PARAMETERS_ENERGY_TYPE_GAS_WATER  (1),

    /**
     * DAY_0 is 0 and DAY_1 is 1, so in this pair the digit in the name matches the code.
     */
    MS_DAYNIGHT_VALUE_DAY_0(0),
    MS_DAYNIGHT_VALUE_DAY_1(1),

    /**
     * Per-unit blocks begin at UNIT_1 6, UNIT_2 10, UNIT_3 14 and UNIT_4 18, a stride of 4 equal
     * to APP_INTERCOM_OBJECT_UNIT_MAX further down; the declarations are not in numeric order,
     * with UNIT_4 and MAX placed between other entries.
     */
    APP_INTERCOM_OBJECT_SETTINGS          (0),
    APP_INTERCOM_OBJECT_DISTURB           (1),
    APP_INTERCOM_OBJECT_RINGTONE          (2),
    APP_INTERCOM_OBJECT_UNIT_4            (18),
    APP_INTERCOM_OBJECT_RINGTONE_VOL      (3),
    APP_INTERCOM_OBJECT_INCOMING_CALL     (4),
    APP_INTERCOM_OBJECT_PLAY_RINGTONE     (5),
    APP_INTERCOM_OBJECT_UNIT_1            (6),
    /**
     * MAX is 22, UNIT_4's 18 plus the 4 codes of one block, so codes 0 to 5 are the single objects
     * and 6 to 21 are the four unit blocks.
     */
    APP_INTERCOM_OBJECT_MAX               (22),
    APP_INTERCOM_OBJECT_UNIT_2            (10),
    APP_INTERCOM_OBJECT_UNIT_3            (14),

    // Tensione di alimentazione
    VOLTAGE_12(0),
    VOLTAGE_24(1),
    VOLTAGE_29(2),
    /**
     * MAX 3 follows the three supply options; the codes are indices, not volts, so VOLTAGE_24 has
     * value 1.
     */
    VOLTAGE_MAX(3),

    // Timer settimanale
    PARAMETERS_WEEKLY_TIMER_BIT  (0),
    /**
     * BIT 0 and SCENE 1, the same codes as PARAMETERS_DAILY_TIMER_BIT and _SCENE.
     */
    PARAMETERS_WEEKLY_TIMER_SCENE(1),

    // Permanenza livello di sicurezza
    PARAMETERS_SECURITY_PROTECT_AGAIN_TIME (0), // da un po' di tempo
    PARAMETERS_SECURITY_PROTECT_AGAIN_PAGE (1), // da che ho cambiato pagina
    PARAMETERS_SECURITY_PROTECT_AGAIN_TIME_PAGE (2), // da un po' di tempo o Ho cambiato pagina
    /**
     * MAX 3 follows TIME 0, PAGE 1 and TIME_PAGE 2; the combined case has its own code, which is
     * not the bitwise union 0 | 1 of the other two.
     */
    PARAMETERS_SECURITY_PROTECT_AGAIN_MAX  (3),

    // Modalità' schermo in base al bit della conndizione di giorno/notte
    PARAMETERS_SCREEN_MODE_BIN_0_NORMAL_1_NIGHT(0),
    PARAMETERS_SCREEN_MODE_BIN_1_NORMAL_0_NIGHT(1),
    /**
     * MAX 2 counts the two bit conventions at 0 and 1.
     */
    PARAMETERS_SCREEN_MODE_BIN_MAX             (2),

    /**
     * One code per box kind, 0 to 56 with no gaps: IND_ kinds at 0 to 9, B1_ at 10 to 17, B2_ at
     * 18 to 30 and CLIMA_ at 31 to 34; IND_I32 45, IND_F32 46 and IND_14_BYTES_TXT 53 lie outside
     * 0 to 9, so a range test on 0 to 9 does not catch every IND_ kind.
     */
    PARAMETERS_BOX_TYPE_IND_BIN_ICO      (0),
    PARAMETERS_BOX_TYPE_IND_BIN_TXT      (1),
    PARAMETERS_BOX_TYPE_IND_ENUM_ICO     (2),
    PARAMETERS_BOX_TYPE_IND_ENUM_TXT     (3),
    PARAMETERS_BOX_TYPE_IND_U8           (4),
    PARAMETERS_BOX_TYPE_IND_I8           (5),
    PARAMETERS_BOX_TYPE_IND_SCALE        (6),
    PARAMETERS_BOX_TYPE_IND_U16          (7),
    PARAMETERS_BOX_TYPE_IND_I16          (8),
    PARAMETERS_BOX_TYPE_IND_F16          (9),
    PARAMETERS_BOX_TYPE_B1_BIN           (10),
    PARAMETERS_BOX_TYPE_B1_U8            (11),
    PARAMETERS_BOX_TYPE_B1_I8            (12),
    PARAMETERS_BOX_TYPE_B1_SCALE         (13),
    PARAMETERS_BOX_TYPE_B1_U16           (14),
    PARAMETERS_BOX_TYPE_B1_I16           (15),
    PARAMETERS_BOX_TYPE_B1_F16           (16),
    PARAMETERS_BOX_TYPE_B1_SCENE         (17),
    PARAMETERS_BOX_TYPE_B2_BIN_ICO       (18),
    PARAMETERS_BOX_TYPE_B2_BIN_TXT       (19),
    PARAMETERS_BOX_TYPE_B2_ENUM_ICO      (20),
    PARAMETERS_BOX_TYPE_B2_ENUM_TXT      (21),
    PARAMETERS_BOX_TYPE_B2_U8            (22),
    PARAMETERS_BOX_TYPE_B2_I8            (23),
    PARAMETERS_BOX_TYPE_B2_SCALE         (24),
    PARAMETERS_BOX_TYPE_B2_U16           (25),
    PARAMETERS_BOX_TYPE_B2_I16           (26),
    PARAMETERS_BOX_TYPE_B2_F16           (27),
    PARAMETERS_BOX_TYPE_B2_SCENE         (28),
    PARAMETERS_BOX_TYPE_B2_SHUTTER       (29),
    PARAMETERS_BOX_TYPE_B2_DIMMER        (30),
    PARAMETERS_BOX_TYPE_CLIMA_SETPOINT   (31),
    PARAMETERS_BOX_TYPE_CLIMA_MODE       (32),
    PARAMETERS_BOX_TYPE_CLIMA_FAN        (33),
    PARAMETERS_BOX_TYPE_CLIMA_SPECIAL_MODE(34),
    PARAMETERS_BOX_TYPE_RGB          	  (35),
    PARAMETERS_BOX_TYPE_RGBW             (36),
    PARAMETERS_BOX_TYPE_ENERGY           (37),
    PARAMETERS_BOX_TYPE_DAILY_TIMER      (38),
    PARAMETERS_BOX_TYPE_WEEKLY_TIMER     (39),
    PARAMETERS_BOX_TYPE_ALARM            (40),
    PARAMETERS_BOX_TYPE_CHRONOTHERMOSTAT (41),
    PARAMETERS_BOX_TYPE_FAN              (42),
    PARAMETERS_BOX_TYPE_VIDEO            (43),
    PARAMETERS_BOX_TYPE_CALENDAR         (44),
    PARAMETERS_BOX_TYPE_IND_I32          (45),
    PARAMETERS_BOX_TYPE_IND_F32          (46),
    PARAMETERS_BOX_TYPE_RGB_DIMMER       (47),
    PARAMETERS_BOX_TYPE_RGBW_DIMMER      (48),
    PARAMETERS_BOX_TYPE_CONSUMPTION      (49),
    PARAMETERS_BOX_TYPE_MACRO            (50),
    PARAMETERS_BOX_TYPE_SCHEDULER        (51),
    PARAMETERS_BOX_TYPE_LOGIC_FUNCTION   (52),
    PARAMETERS_BOX_TYPE_IND_14_BYTES_TXT (53),
    PARAMETERS_BOX_TYPE_PAGE_ACCESS      (54),
    PARAMETERS_BOX_TYPE_INTERCOM         (55),
    PARAMETERS_BOX_TYPE_INTERNAL_CALL    (56),
    /**
     * MAX 57 is one past INTERNAL_CALL's 56 and counts every box kind above.
     */
    PARAMETERS_BOX_TYPE_MAX              (57),

    // Errori del sensore
    MS_ERROR_OPEN_CIRCUIT (0),
    MS_ERROR_SHORT_CIRCUIT(1),
    /**
     * OPEN_CIRCUIT 0 and SHORT_CIRCUIT 1 with MAX 2; MS_OBJECT_ERROR_OPEN_CIRCUIT and
     * _SHORT_CIRCUIT further down use codes 1 and 2 instead.
     */
    MS_ERROR_MAX          (2),

    /**
     * Icon codes run densely from 0 to 231, and UNDEFINED 0 and NONE 67 are distinct codes; the
     * order does not follow the names, for example ZERO is 25, ONE 110 and TWO 35, so a digit icon
     * cannot be found by adding the digit to ZERO.
     */
    PARAMETERS_ICON_UNDEFINED          (0),
    PARAMETERS_ICON_SET                (1),
    PARAMETERS_ICON_DOWN               (2),
    PARAMETERS_ICON_ACCEPT             (3),
    PARAMETERS_ICON_AC_OFF             (4),
    PARAMETERS_ICON_AC_ON              (5),
    PARAMETERS_ICON_PREVIOUS           (6),
    PARAMETERS_ICON_OFF_1              (7),
    PARAMETERS_ICON_OFF_2              (8),
    PARAMETERS_ICON_OFF_3              (9),
    PARAMETERS_ICON_LOCK               (10),
    PARAMETERS_ICON_UP                 (11),
    PARAMETERS_ICON_SWING_MOVE_1       (12),
    PARAMETERS_ICON_SWING_MOVE_2       (13),
    PARAMETERS_ICON_SWING_MOVE_3       (14),
    PARAMETERS_ICON_SWING_STOP         (15),
    PARAMETERS_ICON_AUDIO_VIDEO        (16),
    PARAMETERS_ICON_AUTO_1             (17),
    PARAMETERS_ICON_AUTO_2             (18),
    PARAMETERS_ICON_AUTO_3             (19),
    PARAMETERS_ICON_AUXILIAR           (20),
    PARAMETERS_ICON_FORWARD            (21),
    PARAMETERS_ICON_BRIGHTNESS_DOWN    (22),
    PARAMETERS_ICON_BRIGHTNESS_UP      (23),
    PARAMETERS_ICON_CANCEL             (24),
    PARAMETERS_ICON_ZERO               (25),
    PARAMETERS_ICON_FIVE               (26),
    PARAMETERS_ICON_CLAPPERBOARD       (27),
    PARAMETERS_ICON_SETUP              (28),
    PARAMETERS_ICON_COMFORT            (29),
    PARAMETERS_ICON_CONTRAST_DOWN      (30),
    PARAMETERS_ICON_CONTRAST_UP        (31),
    PARAMETERS_ICON_FOUR               (32),
    PARAMETERS_ICON_RIGHT              (33),
    PARAMETERS_ICON_UNLOCK             (34),
    PARAMETERS_ICON_TWO                (35),
    PARAMETERS_ICON_ON_1               (36),
    PARAMETERS_ICON_ON_2               (37),
    PARAMETERS_ICON_ON_3               (38),
    PARAMETERS_ICON_ENTER              (39),
    PARAMETERS_ICON_SCENE              (40),
    PARAMETERS_ICON_EXTRACT            (41),
    PARAMETERS_ICON_ARROW_DOWN         (42),
    PARAMETERS_ICON_ARROW_UP           (43),
    PARAMETERS_ICON_ARROW_RIGHT        (44),
    PARAMETERS_ICON_ARROW_LEFT         (45),
    PARAMETERS_ICON_SNAPSHOT           (46),
    PARAMETERS_ICON_COLD_WARM          (47),
    PARAMETERS_ICON_STRONG             (48),
    PARAMETERS_ICON_RECORD             (49),
    PARAMETERS_ICON_TOOL               (50),
    PARAMETERS_ICON_SCHEDULE           (51),
    PARAMETERS_ICON_LEFT               (52),
    PARAMETERS_ICON_KEY_1              (53),
    PARAMETERS_ICON_KEY_2              (54),
    PARAMETERS_ICON_LIGHT_OFF_1        (55),
    PARAMETERS_ICON_LIGHT_OFF_2        (56),
    PARAMETERS_ICON_LIGHT_ON_1         (57),
    PARAMETERS_ICON_LIGHT_ON_2         (58),
    PARAMETERS_ICON_PLUS               (59),
    PARAMETERS_ICON_MINUS              (60),
    PARAMETERS_ICON_MODE_AUTO          (61),
    PARAMETERS_ICON_MODE_HOT           (62),
    PARAMETERS_ICON_MODE_COOL          (63),
    PARAMETERS_ICON_MODE_DRY           (64),
    PARAMETERS_ICON_MODE_FAN           (65),
    PARAMETERS_ICON_VERY_STRONG        (66),
    PARAMETERS_ICON_NONE               (67),
    PARAMETERS_ICON_NIGHT              (68),
    PARAMETERS_ICON_NINE               (69),
    PARAMETERS_ICON_NEW                (70),
    PARAMETERS_ICON_EIGHT              (71),
    PARAMETERS_ICON_TEXT_OFF           (72),
    PARAMETERS_ICON_TEXT_OK            (73),
    PARAMETERS_ICON_TEXT_ON            (74),
    PARAMETERS_ICON_STOP               (75),
    PARAMETERS_ICON_PAUSE              (76),
    PARAMETERS_ICON_WARNING            (77),
    PARAMETERS_ICON_WARNING_HOT        (78),
    PARAMETERS_ICON_WARNING_COOL       (79),
    PARAMETERS_ICON_WARNING_FAN        (80),
    PARAMETERS_ICON_SHUTTERS_DOWN_1    (81),
    PARAMETERS_ICON_SHUTTERS_DOWN_2    (82),
    PARAMETERS_ICON_SHUTTERS_UP_1      (83),
    PARAMETERS_ICON_SHUTTERS_UP_2      (84),
    PARAMETERS_ICON_DOOR_OPEN          (85),
    PARAMETERS_ICON_DOOR_CLOSED        (86),
    PARAMETERS_ICON_CLOCK_1            (87),
    PARAMETERS_ICON_CLOCK_2            (88),
    PARAMETERS_ICON_CLOCK_OFF_1        (89),
    PARAMETERS_ICON_CLOCK_OFF_2        (90),
    PARAMETERS_ICON_CLOCK_ON_1         (91),
    PARAMETERS_ICON_CLOCK_ON_2         (92),
    PARAMETERS_ICON_PLAY               (93),
    PARAMETERS_ICON_RESTART            (94),
    PARAMETERS_ICON_BACKWARD           (95),
    PARAMETERS_ICON_LEAVE              (96),
    PARAMETERS_ICON_LEAVE_HOME         (97),
    PARAMETERS_ICON_SIX                (98),
    PARAMETERS_ICON_SEVEN              (99),
    PARAMETERS_ICON_NEXT               (100),
    PARAMETERS_ICON_SOUND_PLAY         (101),
    PARAMETERS_ICON_SOUND_STOP         (102),
    PARAMETERS_ICON_STOP_2             (103),
    PARAMETERS_ICON_TV                 (104),
    PARAMETERS_ICON_THEMES             (105),
    PARAMETERS_ICON_TEMP_DECREASE      (106),
    PARAMETERS_ICON_TEMP_INCREASE      (107),
    PARAMETERS_ICON_ALL                (108),
    PARAMETERS_ICON_THREE              (109),
    PARAMETERS_ICON_ONE                (110),
    PARAMETERS_ICON_WINDOW_OPEN        (111),
    PARAMETERS_ICON_WINDOW_CLOSED      (112),
    PARAMETERS_ICON_FAN_HIGH           (113),
    PARAMETERS_ICON_FAN_AUTO           (114),
    PARAMETERS_ICON_FAN_LOW            (115),
    PARAMETERS_ICON_FAN_MEDIUM         (116),
    PARAMETERS_ICON_FAN_VERY_HIGH      (117),
    PARAMETERS_ICON_FAN_VERY_LOW       (118),
    PARAMETERS_ICON_FAN_STOP_1         (119),
    PARAMETERS_ICON_FAN_STOP_2         (120),
    PARAMETERS_ICON_VOLUME_UP          (121),
    PARAMETERS_ICON_VOLUME_DOWN        (122),
    PARAMETERS_ICON_ECO                (123),
    PARAMETERS_ICON_PROTECTION         (124),
    PARAMETERS_ICON_MELODY_1           (125),
    PARAMETERS_ICON_MELODY_2           (126),
    PARAMETERS_ICON_MELODY_3           (127),
    PARAMETERS_ICON_HOME               (128),
    PARAMETERS_ICON_SANDCLOCK          (129),
    PARAMETERS_ICON_TIMER_CYCLIC       (130),
    PARAMETERS_ICON_TIMER_ONCE         (131),
    PARAMETERS_ICON_TIMER_COUNTDOWN    (132),
    PARAMETERS_ICON_TIMER_FORBIDDEN    (133),
    PARAMETERS_ICON_SHUTTER_CLOSE      (134),
    PARAMETERS_ICON_SHUTTER_OPEN       (135),
    PARAMETERS_ICON_SHUTTER_RIGHT_1    (136),
    PARAMETERS_ICON_SHUTTER_RIGHT_2    (137),
    PARAMETERS_ICON_SHUTTER_LEFT_1     (138),
    PARAMETERS_ICON_SHUTTER_LEFT_2     (139),
    PARAMETERS_ICON_ZOOM_INCREASE      (140),
    PARAMETERS_ICON_ZOOM_DECREASE      (141),
    PARAMETERS_ICON_HOME_BATHROOM      (142),
    PARAMETERS_ICON_HOME_LIBRARY       (143),
    PARAMETERS_ICON_HOME_KITCHEN       (144),
    PARAMETERS_ICON_HOME_BEDROOM       (145),
    PARAMETERS_ICON_HOME_STUDY         (146),
    PARAMETERS_ICON_HOME_LIVING_ROOM   (147),
    PARAMETERS_ICON_UPDATE             (148),
    PARAMETERS_ICON_GRAPHICS           (149),
    PARAMETERS_ICON_CLEAN              (150),
    PARAMETERS_ICON_TRASH              (151),
    PARAMETERS_ICON_RADIANT_FLOOR_OFF  (152),
    PARAMETERS_ICON_RADIANT_FLOOR_ON   (153),
    PARAMETERS_ICON_HOME_BATH          (154),
    PARAMETERS_ICON_HOME_TVROOM        (155),
    PARAMETERS_ICON_LAUNDRY_ROOM       (156),
    PARAMETERS_ICON_CONNECT_PHONE      (157),
    PARAMETERS_ICON_INFO_PHONE         (158),
    PARAMETERS_ICON_DOUBLE_CLIMATE     (159),
    PARAMETERS_ICON_DOUBLE_CLIMATE_2   (160),
    PARAMETERS_ICON_DOUBLE_LIGHT       (161),
    PARAMETERS_ICON_DOUBLE_LIGHT_2     (162),
    PARAMETERS_ICON_ON_OFF             (163),
    PARAMETERS_ICON_ONE_ZERO           (164),
    PARAMETERS_ICON_BUILDING_PROTECTION_2 (165),
    PARAMETERS_ICON_INTERNET_CONNECTION(166),
    PARAMETERS_ICON_CONNECTED          (167),
    PARAMETERS_ICON_NO_INTERNET        (168),
    PARAMETERS_ICON_PHONE_CONNECTED    (169),
    PARAMETERS_ICON_NO_NETWORK         (170),
    PARAMETERS_ICON_NO_SERVICE         (171),
    PARAMETERS_ICON_THERMOMETER        (172),
    /**
     * CHRONOTHERMOSTAT_PAGE_1 to _4 take 173 to 176, so page n sits at 172 + n.
     */
    PARAMETERS_ICON_CHRONOTHERMOSTAT_PAGE_1 (173),
    PARAMETERS_ICON_CHRONOTHERMOSTAT_PAGE_2 (174),
    PARAMETERS_ICON_CHRONOTHERMOSTAT_PAGE_3 (175),
    PARAMETERS_ICON_CHRONOTHERMOSTAT_PAGE_4 (176),
    PARAMETERS_ICON_CALENDAR           (177),
    /**
     * The RGBW_ icons from 178 to 185 alternate UP and DOWN per channel R, G, B, W, so channel k,
     * with 0 for R, has UP at 178 + 2k and DOWN at 179 + 2k; W, k = 3, gives 184 and 185.
     */
    PARAMETERS_ICON_RGBW_R_UP          (178),
    PARAMETERS_ICON_RGBW_R_DOWN        (179),
    PARAMETERS_ICON_RGBW_G_UP          (180),
    PARAMETERS_ICON_RGBW_G_DOWN        (181),
    PARAMETERS_ICON_RGBW_B_UP          (182),
    PARAMETERS_ICON_RGBW_B_DOWN        (183),
    PARAMETERS_ICON_RGBW_W_UP          (184),
    PARAMETERS_ICON_RGBW_W_DOWN        (185),
    PARAMETERS_ICON_IND_RIGHT          (186),
    PARAMETERS_ICON_IND_LEFT           (187),
    PARAMETERS_ICON_PLUG               (188),
    PARAMETERS_ICON_PLUG_BLUE          (189),
    PARAMETERS_ICON_PLUG_RED           (190),
    PARAMETERS_ICON_PLUG_GREEN         (191),
    PARAMETERS_ICON_PLUG_CABLE         (192),
    PARAMETERS_ICON_INFO               (193),
    PARAMETERS_ICON_AND                (194),
    PARAMETERS_ICON_OR                 (195),
    PARAMETERS_ICON_BACK               (196),
    /**
     * The LEFT and RIGHT variants use the same stride-2 layout from 197: channel k has LEFT at 197
     * + 2k and RIGHT at 198 + 2k, so B, k = 2, gives 201 and 202.
     */
    PARAMETERS_ICON_RGBW_R_LEFT        (197),
    PARAMETERS_ICON_RGBW_R_RIGHT       (198),
    PARAMETERS_ICON_RGBW_G_LEFT        (199),
    PARAMETERS_ICON_RGBW_G_RIGHT       (200),
    PARAMETERS_ICON_RGBW_B_LEFT        (201),
    PARAMETERS_ICON_RGBW_B_RIGHT       (202),
    PARAMETERS_ICON_RGBW_W_LEFT        (203),
    PARAMETERS_ICON_RGBW_W_RIGHT       (204),
    PARAMETERS_ICON_WELCOME            (205),
    PARAMETERS_ICON_LANGUAGE           (206),
    PARAMETERS_ICON_DO_NOT_DISTURB     (207),
    PARAMETERS_ICON_COOL_HEAT_OFF      (208),
    PARAMETERS_ICON_COOL_HEAT_ON       (209),
    PARAMETERS_ICON_HOME_LIVING_ROOM_2 (210),
    PARAMETERS_ICON_MAKE_UP_ROOM       (211),
    PARAMETERS_ICON_SERVICE            (212),
    PARAMETERS_ICON_DOOR_KEY           (213),
    PARAMETERS_ICON_DOOR_KEY_1         (214),
    PARAMETERS_ICON_DOOR_KEY_2         (215),
    PARAMETERS_ICON_DOOR_KEY_3         (216),
    PARAMETERS_ICON_DENY_CALL          (217),
    PARAMETERS_ICON_DENY_CALL_2        (218),
    PARAMETERS_ICON_ACCEPT_CALL        (219),
    PARAMETERS_ICON_ACCEPT_CALL_2      (220),
    PARAMETERS_ICON_CALL_LOG        (221),
    PARAMETERS_ICON_ACCEPTED_CALL      (222),
    PARAMETERS_ICON_LOST_CALL          (223),
    PARAMETERS_ICON_MIC_ON             (224),
    PARAMETERS_ICON_MIC_OFF            (225),
    PARAMETERS_ICON_MIC_OFF_2          (226),
    PARAMETERS_ICON_INTERCOM           (227),
    PARAMETERS_ICON_ASSISTANCE         (228),
    PARAMETERS_ICON_EMERGENCY          (229),
    PARAMETERS_ICON_PRESENCE           (230),
    PARAMETERS_ICON_LEAVE_2            (231),
    /**
     * MAX 232 is one past LEAVE_2's 231 and counts every icon code, UNDEFINED and NONE included.
     */
    PARAMETERS_ICON_MAX                (232),

    /**
     * S, M and H at 0, 1 and 2, the same order as MS_PARAM_TIME_UNITS_ above.
     */
    BIN_TIME_UNIT_S(0),
    BIN_TIME_UNIT_M(1),
    BIN_TIME_UNIT_H(2),

    /**
     * ETS 0, Z41 1 and BOTH 2; the combined option has its own code rather than the bitwise union
     * 0 | 1 of the others.
     */
    PARAMETERS_RESET_ETS (0),
    PARAMETERS_RESET_Z41 (1),
    PARAMETERS_RESET_BOTH(2),

    APP_SPECIAL_OBJECT_GET_PARAMS                             (0),
    APP_SPECIAL_OBJECT_TEMPERATURE                            (1),
    APP_SPECIAL_OBJECT_QUIT_IMX_APP                           (2),
    APP_SPECIAL_OBJECT_RESET_HC08                             (3),
    APP_SPECIAL_OBJECT_PROG_LED                               (4),
    APP_SPECIAL_OBJECT_BACKLIGHT_MODE                         (5),
    /**
     * The twelve ALARMS_PAGE_WARN_ICON_STATE_n entries take 6 to 17, so entry n has code n + 5;
     * STATE_12 is 17.
     */
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1          (6),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2          (7),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3          (8),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4          (9),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5         (10),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6         (11),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_7         (12),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_8         (13),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_9         (14),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_10        (15),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_11        (16),
    APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_12        (17),
    APP_SPECIAL_OBJECT_TH_SAVE_1                             (18),
    APP_SPECIAL_OBJECT_SELF_TEST                             (19),
    APP_SPECIAL_OBJECT_SECURITY                              (20),
    APP_SPECIAL_TIME                                         (21),
    APP_SPECIAL_OBJECT_TH_SAVE_2_NETWORK_STATE               (22),
    APP_SPECIAL_BOX                                          (23),
    APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_2                   (24),
    APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_3                   (25),
    APP_SPECIAL_OBJECT_NTC_CALIBRATION_INTERCOM_CALL_VOL_4   (26),
    APP_SPECIAL_OBJECT_INTERCOM_MIC_MUTE                     (27),
    APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_1_OUNTDOWN          (28),
    APP_SPECIAL_OBJECT_INTERCOM_COUNTDOWN_BKUP               (29),
    /**
     * LOG_STATE_1 to _4 take 30 to 33, entry n at 29 + n.
     */
    APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_1                  (30),
    APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_2                  (31),
    APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_3                  (32),
    APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_4                  (33),
    /**
     * MAX 34 is one past LOG_STATE_4's 33 and counts every special object from GET_PARAMS at 0.
     */
    APP_SPECIAL_OBJECT_MAX                                   (34),


    // Numero oggetti USCITE TELECAMERA PORTE
    PARAMETERS_INTERCOM_DOOR_NUM_1  (0),
    PARAMETERS_INTERCOM_DOOR_NUM_2  (1),
    PARAMETERS_INTERCOM_DOOR_NUM_3  (2),
    /**
     * MAX 3 counts the three doors, door n at code n - 1.
     */
    PARAMETERS_INTERCOM_DOOR_NUM_MAX(3),

    PARAMETERS_DIALOG_PROFILE_BOX_BRIGHTNESS(0),
    PARAMETERS_DIALOG_PROFILE_BOX_CONTRAST  (1),
    PARAMETERS_DIALOG_PROFILE_BOX_MELODY    (2),
    PARAMETERS_DIALOG_PROFILE_BOX_THEME     (3),
    /**
     * MAX 4 counts four boxes; the PARAMETERS_PROFILE_BOX_ group above has the same first four
     * codes but goes on to BTNSTYLE and FONT with MAX 6.
     */
    PARAMETERS_DIALOG_PROFILE_BOX_MAX       (4),

    PARAMETERS_MENU_PAGE_BOX_CONTROL_1     (0),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_2     (1),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_3     (2),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_4     (3),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_5     (4),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_6     (5),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_7     (6),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_8     (7),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_9     (8),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_10    (9),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_11    (10),
    PARAMETERS_MENU_PAGE_BOX_CONTROL_12    (11),
    /**
     * MAX 12 counts the twelve CONTROL_n boxes, box n at code n - 1, the same numbering as
     * PARAMETERS_PAGE_CONTROL_1 to _12 further down.
     */
    PARAMETERS_MENU_PAGE_BOX_MAX           (12),

    PARAMETERS_SELF_TEST_PAGE_BOX_START        (0),
    PARAMETERS_SELF_TEST_PAGE_BOX_ETHERNET     (1),
    PARAMETERS_SELF_TEST_PAGE_BOX_RTC          (2),
    PARAMETERS_SELF_TEST_PAGE_BOX_PROBE        (3),
    PARAMETERS_SELF_TEST_PAGE_BOX_BACKLIGHT    (4),
    PARAMETERS_SELF_TEST_PAGE_BOX_RGB          (5),
    PARAMETERS_SELF_TEST_PAGE_BOX_BRIGHTNESS   (6),
    PARAMETERS_SELF_TEST_PAGE_BOX_CONTRAST     (7),
    /**
     * MAX 8 counts the test boxes from START at 0 to CONTRAST at 7.
     */
    PARAMETERS_SELF_TEST_PAGE_BOX_MAX          (8),

    // Tipo di pressione dei tasti binari
    BIN_PRESS_TYPE_SHORT(0),
    BIN_PRESS_TYPE_LONG (1),
    /**
     * SHORT 0 and LONG 1, closed by MAX 2.
     */
    BIN_PRESS_TYPE_MAX  (2),

    // Resistenza
    BIN_SWITCH_SEC_RESISTOR_2_2(0),
    BIN_SWITCH_SEC_RESISTOR_2_7(1),
    BIN_SWITCH_SEC_RESISTOR_3_3(2),
    BIN_SWITCH_SEC_RESISTOR_4_7(3),
    BIN_SWITCH_SEC_RESISTOR_10 (4),
    /**
     * MAX 5 follows five resistor options; the codes are indices 0 to 4, not resistances, so
     * RESISTOR_10 has value 4.
     */
    BIN_SWITCH_SEC_RESISTOR_MAX(5),

    MT_POOL_RTN_OK             (0),
    MT_POOL_RTN_ERR_ARG        (1),
    MT_POOL_RTN_ERR_MEM        (2),
    MT_POOL_RTN_ERR_POOL_ID    (3),
    MT_POOL_RTN_ERR            (4),
    /**
     * MAX 5 follows OK 0 and four error codes, 1 to 4, with the general ERR last at 4.
     */
    MT_POOL_RTN_MAX            (5),

    // Oggetti di una casella
    PARAMETERS_BOX_OBJECT_1    (0),
    PARAMETERS_BOX_OBJECT_2    (1),
    PARAMETERS_BOX_OBJECT_3    (2),
    PARAMETERS_BOX_OBJECT_4    (3),
    PARAMETERS_BOX_OBJECT_5    (4),
    PARAMETERS_BOX_OBJECT_6    (5),
    PARAMETERS_BOX_OBJECT_7    (6),
    PARAMETERS_BOX_OBJECT_8    (7),
    /**
     * MAX 8 counts object slots OBJECT_1 to _8, slot n at code n - 1; PARAMETERS_BOX_1 to _8 at
     * the end of the enum use the same layout.
     */
    PARAMETERS_BOX_OBJECT_MAX  (8),

    /**
     * Code 0 goes to the _1 name and code 1 to the _0 name, so the digit in these names is not the
     * value.
     */
    PARAMETERS_TOUCH_LOCK_1 (0),
    PARAMETERS_TOUCH_LOCK_0 (1),

    PARAMETERS_DIALOG_VOIP_BOX_RINGTONE        (0),
    PARAMETERS_DIALOG_VOIP_BOX_RINGTONE_VOL    (1),
    PARAMETERS_DIALOG_VOIP_BOX_DISTURB_ENABLING(2),
    PARAMETERS_DIALOG_VOIP_BOX_DISTURB_TIMING  (3),
    PARAMETERS_DIALOG_VOIP_BOX_IP_ADDRESS      (4),
    PARAMETERS_DIALOG_VOIP_BOX_GATEWAY         (5),
    /**
     * MAX 6 counts the six dialog boxes, RINGTONE 0 to GATEWAY 5.
     */
    PARAMETERS_DIALOG_VOIP_BOX_MAX             (6),

    /**
     * SCENE_IN holds 0 and each thermostat has a 30-code block: TH_1 starts at 1 and TH_2 at 31,
     * and MAX 61 is TH_2 plus 30; MAX is declared before TH_2.
     */
    APP_THERMOSTAT_OBJECT_SCENE_IN (0),
    APP_THERMOSTAT_OBJECT_TH_1     (1),
    APP_THERMOSTAT_OBJECT_MAX      (61),
    APP_THERMOSTAT_OBJECT_TH_2     (31),

    APP_SPECIAL_BOX_1_BYTE_INDICATOR (0),
    APP_SPECIAL_BOX_1_BYTE_CONTROL   (1),
    APP_SPECIAL_BOX_2_BYTE_INDICATOR (2),
    APP_SPECIAL_BOX_2_BYTE_CONTROL   (3),
    APP_SPECIAL_BOX_4_BYTE_INDICATOR (4),
    /**
     * MAX 5 counts the five special box kinds, INDICATOR and CONTROL alternating for 1 and 2 bytes
     * at 0 to 3 and the 4_BYTE indicator at 4.
     */
    APP_SPECIAL_BOX_MAX              (5),

    // tipo generico
    OBJECTS_TYPE_CONTROL(0),
    /**
     * Two constants share this line, CONTROL_4_BITS at 1 and CONTROL_STOP_SHUTTER at 2; the
     * numbering carries on without gaps to MACRO_EXECUTING at 19.
     */
    OBJECTS_TYPE_CONTROL_4_BITS(1),          OBJECTS_TYPE_CONTROL_STOP_SHUTTER(2),
    /**
     * The channel controls CH_R, CH_G, CH_B and CH_W take 3 to 6, so channel k, with 0 for R, sits
     * at 3 + k.
     */
    OBJECTS_TYPE_CONTROL_CH_R(3),
    OBJECTS_TYPE_CONTROL_CH_G(4),
    OBJECTS_TYPE_CONTROL_CH_B(5),
    OBJECTS_TYPE_CONTROL_CH_W(6),

    OBJECTS_TYPE_STATE(7),
    OBJECTS_TYPE_ALARM_ICON(8),
    OBJECTS_TYPE_ENERGY_POWER(9),
    OBJECTS_TYPE_ENERGY_ENERGY(10),
    OBJECTS_TYPE_ENERGY_CO2(11),
    OBJECTS_TYPE_ENERGY_MONEY(12),
    OBJECTS_TYPE_ENERGY_REQUEST(13),
    OBJECTS_TYPE_ENERGY_RESET(14),
    OBJECTS_TYPE_CHRONOTHERMOSTAT_ONOFF(15),
    OBJECTS_TYPE_FAN_AUTO(16),
    OBJECTS_TYPE_CALENDAR_1_BIT(17),
    OBJECTS_TYPE_CALENDAR_1_BYTE(18),
    OBJECTS_TYPE_MACRO_EXECUTING(19),
    /**
     * MAX 20 is one past MACRO_EXECUTING's 19 and counts every object type.
     */
    OBJECTS_TYPE_MAX(20),

    /**
     * LEFT_DOWN_RIGHT_UP 0 and LEFT_UP_RIGHT_DOWN 1, with no _MAX entry.
     */
    BTN_ACTION_LEFT_DOWN_RIGHT_UP(0),
    BTN_ACTION_LEFT_UP_RIGHT_DOWN(1),

    PARAMETERS_WELCOME_GREETING_LINE_1 (0),
    PARAMETERS_WELCOME_GREETING_LINE_2 (1),
    PARAMETERS_WELCOME_GREETING_LINE_3 (2),
    PARAMETERS_WELCOME_GREETING_LINE_4 (3),
    /**
     * MAX 4 equals the number of greeting lines; APP_OBJECT_GN_WELCOMEGREETING_LINE_1 to _4 take
     * 18 to 21, so line index i here lines up with object code 18 + i.
     */
    PARAMETERS_WELCOME_GREETING_LINE_MAX (4),

    // Oggetto contacolpi
    BIN_COUNTER_EDGE_RISING (0),
    BIN_COUNTER_EDGE_FALLING(1),
    BIN_COUNTER_EDGE_BOTH   (2),
    /**
     * MAX 3 counts RISING 0, FALLING 1 and BOTH 2; BOTH has its own code, not the bitwise union 0
     * | 1.
     */
    BIN_COUNTER_EDGE_MAX    (3),

    // funzione Macro
    PARAMETERS_MACRO_TRIGGER_BIN_0_STOP_1_START  (0),
    PARAMETERS_MACRO_TRIGGER_BIN_0_START_1_STOP  (1),
    /**
     * MAX 2 counts the two trigger conventions, the same shape as
     * PARAMETERS_LOGIC_FUNCTION_TRIGGER_ above.
     */
    PARAMETERS_MACRO_TRIGGER_BIN_MAX             (2),

    /**
     * W 0 and KW 1 with MAX 2, the same shape as PARAMETERS_ENERGY_UNIT_WH and _KWH further down.
     */
    PARAMETERS_POWER_UNIT_W (0),
    PARAMETERS_POWER_UNIT_KW(1),
    PARAMETERS_POWER_UNIT_MAX(2),

    PARAMETERS_INTERCOM_OBJ_VAL_0_CLOSE_1_OPEN(0),
    PARAMETERS_INTERCOM_OBJ_VAL_0_OPEN_1_CLOSE(1),
    /**
     * MAX 2 counts the two conventions at 0 and 1.
     */
    PARAMETERS_INTERCOM_OBJ_VAL_MAX           (2),

    // Funzione Pulsante Dimmer
    BIN_PUSH_BTN_DIMMER_CFG_ON           (0),
    BIN_PUSH_BTN_DIMMER_CFG_OFF          (1),
    BIN_PUSH_BTN_DIMMER_CFG_ON_OFF       (2),
    BIN_PUSH_BTN_DIMMER_CFG_BRIGHT_UP    (3),
    BIN_PUSH_BTN_DIMMER_CFG_BRIGHT_DOWN  (4),
    /**
     * Six codes 0 to 5 in the same layout as the shutter button group above, three single or
     * combined options then three brightness steps.
     */
    BIN_PUSH_BTN_DIMMER_CFG_BRIGHT_UP_DOWN(5),

    // Tempo bendvenuto
    PARAMETERS_WELCOME_TIME_UNIT_S (0),
    PARAMETERS_WELCOME_TIME_UNIT_M (1),
    PARAMETERS_WELCOME_TIME_UNIT_H (2),
    /**
     * MAX 3 counts S, M and H at 0 to 2.
     */
    PARAMETERS_WELCOME_TIME_UNIT_MAX (3),

    // rilevatore di presenza
    MS_DETECTOR_CH_1     (0),
    MS_DETECTOR_CH_2     (1),
    MS_DETECTOR_CH_3     (2),
    MS_DETECTOR_PRESENCE (3),
    /**
     * MAX 4 follows CH_1 to CH_3 at 0 to 2 and PRESENCE at 3; the MS_OBJECT_CH_ entries further
     * down number the same channels differently, starting at 11.
     */
    MS_DETECTOR_MAX      (4),

    /**
     * DETECTION 0 and NO_DETECTION 1, with MAX 2.
     */
    MS_SEND_DETECTION   (0),
    MS_SEND_NO_DETECTION(1),
    MS_SEND_MAX         (2),

    /**
     * LAST takes 0, so a zero code selects LAST rather than UNLOCK or LOCK.
     */
    MS_PARAM_LOCK_STATE_LAST(0),
    MS_PARAM_LOCK_STATE_UNLOCK(1),
    MS_PARAM_LOCK_STATE_LOCK  (2),


    // Funzione Pulsante Binario Periodico
    BIN_PUSH_BTN_BIN_PERIODICAL_NOTHING(0),
    BIN_PUSH_BTN_BIN_PERIODICAL_0      (1),
    BIN_PUSH_BTN_BIN_PERIODICAL_1      (2),
    /**
     * NOTHING 0, then the 0, 1 and 0_1 options at 1, 2 and 3, each one above the same-named
     * BIN_PUSH_BTN_BIN_CFG_ code further down, where CFG_0 is 0.
     */
    BIN_PUSH_BTN_BIN_PERIODICAL_0_1    (3),

    // Invio binario
    BIN_SWITCH_ACTION_NOTHING(0),
    BIN_SWITCH_ACTION_0      (1),
    BIN_SWITCH_ACTION_1      (2),
    /**
     * Same layout as the periodical group above: NOTHING 0, then 0, 1 and 0_1 at 1 to 3.
     */
    BIN_SWITCH_ACTION_0_1    (3),

    // Velocita' di campionamento
    MS_SENSOR_1S  (0),
    MS_SENSOR_2S  (1),
    /**
     * MAX 2 counts the two sampling rates; 1S is 0 and 2S is 1.
     */
    MS_SENSOR_MAX (2),

    // schedulatore
    SCH_RTN_OK                   (0),
    SCH_RTN_ERR                  (1),
    SCH_RTN_ERR_JOB_LIST_FULL    (2),
    SCH_RTN_ERR_JOB_LIST_EMPTY   (3),
    SCH_RTN_ERR_JOB_NOT_FOUND    (4),
    /**
     * MAX 5 follows OK 0 and four error codes at 1 to 4; every code from 1 to 4 in this group is
     * an error.
     */
    SCH_RTN_MAX                  (5),

    // Test di sistema
    APP_TEST_OBJECT_TEST_AP                     (4),
    APP_TEST_OBJECT_TEST_IMX                    (5),
    APP_TEST_OBJECT_TEMP_PROBE_1               (69),
    APP_TEST_OBJECT_TEMP_PROBE_1_OK            (85),
    APP_TEST_OBJECT_MOTION_SENSOR_1           (101),
    APP_TEST_OBJECT_MOTION_SENSOR_1_OK        (117),
    APP_TEST_OBJECT_TEST_INPUTS               (133),

    /**
     * MAX 6 is one past TEST_IMX's 5 only; the probe, sensor and input codes around it go up to
     * 133.
     */
    APP_TEST_OBJECT_MAX                         (6),
    /**
     * Each _2 code is its _1 code plus 8: probe 69 and 77, probe OK 85 and 93, sensor 101 and 109,
     * sensor OK 117 and 125; each successive _1 entry sits 16 above the last, from 69 to
     * TEST_INPUTS at 133.
     */
    APP_TEST_OBJECT_TEMP_PROBE_2                (77),
    APP_TEST_OBJECT_TEMP_PROBE_2_OK             (93),
    APP_TEST_OBJECT_MOTION_SENSOR_2            (109),
    APP_TEST_OBJECT_MOTION_SENSOR_2_OK         (125),

    // tipo di invio tasti di lock
    MS_PARAM_LOCK_TYPE_ALWAYS_ENABLED(0),
    MS_PARAM_LOCK_TYPE_BINARY        (1),
    MS_PARAM_LOCK_TYPE_SCENE         (2),

    // oggetti rilevatore di presenza
    MS_OBJECT_LUMINOSITY                    (0),
    MS_OBJECT_ERROR_OPEN_CIRCUIT            (1),
    MS_OBJECT_ERROR_SHORT_CIRCUIT           (2),
    MS_OBJECT_PRESENCE_SEND                 (3),
    MS_OBJECT_PRESENCE_SLAVE                (4),
    MS_OBJECT_PRESENCE_WAITING_TIME         (5),
    MS_OBJECT_PRESENCE_TRIGGER_LISTENING_TIME       (6),
    MS_OBJECT_PRESENCE_BLOCK                (7),
    MS_OBJECT_PRESENCE_DAY_NIGHT            (8),
    MS_OBJECT_PRESENCE_OCCUPANCY_STATE      (9),
    MS_OBJECT_EXTERNAL_DETECTION           (10),
    /**
     * Each channel has a two-code block, CH_1 11, CH_2 13 and CH_3 15, matching MS_OBJECT_CH_MAX 2
     * further down; adding MS_OBJECT_CH_FORCED_STATE's 1 to CH_2 gives 14.
     */
    MS_OBJECT_CH_1                         (11),
    MS_OBJECT_CH_2                         (13),
    MS_OBJECT_CH_3                         (15),

    /**
     * MAX 17 is CH_3's 15 plus the block size 2.
     */
    MS_OBJECT_MAX                          (17),

    PARAMETERS_ENERGY_UNIT_WH  (0),
    PARAMETERS_ENERGY_UNIT_KWH (1),
    /**
     * MAX 2 counts WH 0 and KWH 1.
     */
    PARAMETERS_ENERGY_UNIT_MAX (2),

    /**
     * TURN_OFF 0, ATTENUATE 1 and ALWAYS_ON 2, with no _MAX entry.
     */
    PARAMETERS_SCREEN_NORMAL_BACKLIGHT_TURN_OFF     (0),
    PARAMETERS_SCREEN_NORMAL_BACKLIGHT_ATTENUATE    (1),
    PARAMETERS_SCREEN_NORMAL_BACKLIGHT_ALWAYS_ON    (2),

    /**
     * Codes 1 and 2 name single conditions and 3 names both, and 3 equals 1 | 2 as a bit union;
     * DISABLED is 0 and MAX is 4.
     */
    PARAMETERS_OBJECTS_UPDATE_TYPE_DISABLED                     (0),
    PARAMETERS_OBJECTS_UPDATE_TYPE_AFTER_RESET                  (1),
    PARAMETERS_OBJECTS_UPDATE_TYPE_AFTER_PROGRAMMING            (2),
    PARAMETERS_OBJECTS_UPDATE_TYPE_AFTER_RESET_OR_PROGRAMMING   (3),
    PARAMETERS_OBJECTS_UPDATE_TYPE_MAX                           (4),

    PARAMETERS_CONFIG_BOX_TIME            (0),
    PARAMETERS_CONFIG_BOX_DEVICE          (1),
    PARAMETERS_CONFIG_BOX_ALARMLOG        (2),
    PARAMETERS_CONFIG_BOX_ERRORLOG        (3),
    PARAMETERS_CONFIG_BOX_PROFILE         (4),
    PARAMETERS_CONFIG_BOX_VOIP            (5),
    PARAMETERS_CONFIG_BOX_NTC_CALIBRATION (6),
    PARAMETERS_CONFIG_BOX_PAIRING         (7),
    /**
     * MAX 8 counts the configuration boxes from TIME at 0 to PAIRING at 7.
     */
    PARAMETERS_CONFIG_BOX_MAX             (8),

    BIN_PUSH_BTN_SCENE_ACTION_RUN(0),
    BIN_PUSH_BTN_SCENE_ACTION_SAVE(1),
    /**
     * The BIN_CFG codes restart at 0 right after SCENE_ACTION_SAVE's 1, so SCENE_ACTION_RUN and
     * BIN_CFG_0 share 0, and SCENE_ACTION_SAVE and BIN_CFG_1 share 1.
     */
    BIN_PUSH_BTN_BIN_CFG_0(0),
    BIN_PUSH_BTN_BIN_CFG_1(1),
    BIN_PUSH_BTN_BIN_CFG_0_1(2),


    /**
     * CLOSED_0 is 0 and CLOSED_1 is 1, so the digit matches the code.
     */
    MS_PARAM_PRESENCE_TRIGGER_CLOSED_0  (0),
    MS_PARAM_PRESENCE_TRIGGER_CLOSED_1  (1),

    /**
     * DHCP 0 and STATIC 1, with no _MAX entry.
     */
    PARAMETERS_ETH_IP_ADDR_DHCP         (0),
    PARAMETERS_ETH_IPV4_ADDR_STATIC     (1),

    PARAMETERS_FAN_TYPE_BINARY  (0),
    PARAMETERS_FAN_TYPE_SCALING (1),
    PARAMETERS_FAN_TYPE_ENUM    (2),
    /**
     * MAX 3 counts BINARY 0, SCALING 1 and ENUM 2.
     */
    PARAMETERS_FAN_TYPE_MAX     (3),

    /**
     * A two-option group at 0 and 1; the digits inside each name are part of the name, not its
     * code.
     */
    PARAMETERS_FAN_AUTO_VAL_0_AUTO_1_MANUAL (0),
    PARAMETERS_FAN_AUTO_VAL_0_MANUAL_1_AUTO (1),

    PARAMETERS_DIALOG_DEVICE_BOX_PROGBTN    (0),
    PARAMETERS_DIALOG_DEVICE_BOX_RESET      (1),
    PARAMETERS_DIALOG_DEVICE_BOX_KNX        (2),
    PARAMETERS_DIALOG_DEVICE_BOX_VERSION    (3),
    PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS (4),
    PARAMETERS_DIALOG_DEVICE_BOX_MAC_ADDRESS(5),
    /**
     * MAX 6 counts the six device boxes from PROGBTN at 0 to MAC_ADDRESS at 5.
     */
    PARAMETERS_DIALOG_DEVICE_BOX_MAX        (6),

    PARAMETERS_SCREEN_MODE_NORMAL (0),
    PARAMETERS_SCREEN_MODE_NIGHT  (1),
    /**
     * NORMAL 0 and NIGHT 1 with MAX 2, separate from the PARAMETERS_SCREEN_MODE_BIN_ group above,
     * which uses the same codes.
     */
    PARAMETERS_SCREEN_MODE_MAX    (2),

    PARAMETERS_TEMP_FROM_INTERNAL (0),
    PARAMETERS_TEMP_FROM_EXTERNAL (1),
    /**
     * INTERNAL 0 and EXTERNAL 1 with MAX 2, one below the same-named PARAMETERS_SHOW_TEMP_ codes
     * above.
     */
    PARAMETERS_TEMP_MAX           (2),

    /**
     * NOTHING 0, NO_DETECTION 1 and DETECTION 2; MS_SEND_DETECTION and MS_SEND_NO_DETECTION above
     * order the pair the other way, at 0 and 1.
     */
    MS_PARAM_SEND_VALUE_NOTHING    (0),
    MS_PARAM_SEND_VALUE_NO_DETECTION (1),
    MS_PARAM_SEND_VALUE_DETECTION  (2),

    BTTN_EVENT_NOP            (0),
    BTTN_EVENT_ENTERED        (1),
    BTTN_EVENT_ENTERED_BEGIN  (2),
    BTTN_EVENT_EXITED         (3),
    BTTN_EVENT_EXITED_END     (4),
    BTTN_EVENT_TIMER_EXPIRY   (5),
    /**
     * MAX 6 counts the events from NOP at 0 to TIMER_EXPIRY at 5.
     */
    BTTN_EVENT_MAX            (6),

    PARAMETERS_CLIMATE_MODE_HOT_COLD(0),
    PARAMETERS_CLIMATE_MODE_EXTENDED(1),
    /**
     * HOT_COLD 0 and EXTENDED 1 with MAX 2; the EXTENDED choice has its own mode list in
     * PARAMETERS_CLIMATE_EXTENDED_MODE_ further down.
     */
    PARAMETERS_CLIMATE_MODE_MAX     (2),

    PARAMETERS_ORIENTATION_VERTICAL(0),
    PARAMETERS_ORIENTATION_HORIZONTAL(1),
    /**
     * MAX 2 counts VERTICAL 0 and HORIZONTAL 1.
     */
    PARAMETERS_ORIENTATION_MAX(2),

    MS_OBJECT_CH_SEND(0),
    MS_OBJECT_CH_FORCED_STATE(1),
    MS_OBJECT_CH_MAX(2),
    /**
     * LOCK at 3 lies above CH_MAX 2, outside the two-code range that CH_MAX describes, so a loop
     * bounded by CH_MAX stops before it.
     */
    MS_OBJECT_CH_LOCK(3),

    /**
     * The codes begin at 22, the value of APP_OBJECT_GN_MAX, so entry k, with 0 for BRIGHTNESS,
     * has code 22 + k; k follows the same order as the first four PARAMETERS_PROFILE_BOX_ codes.
     */
    APP_OBJECT_PR_BRIGHTNESS (22),                                  // luminosita'
    APP_OBJECT_PR_CONTRAST   (23),                                  // contrasto
    APP_OBJECT_PR_MELODY     (24),                                  // melodia
    APP_OBJECT_PR_THEME      (25),                                  // tema
    /**
     * MAX 26 is one past THEME's 25.
     */
    APP_OBJECT_PR_MAX        (26),

    BTTN_ACTION_NORMAL    (0),
    BTTN_ACTION_TOGGLE    (1),
    BTTN_ACTION_MOMENTARY (2),
    /**
     * MAX 3 counts NORMAL 0, TOGGLE 1 and MOMENTARY 2.
     */
    BTTN_ACTION_MAX       (3),

    PARAMETERS_BOX_ICON_CENTER_LEFT     (0),
    PARAMETERS_BOX_ICON_RIGHT           (1),
    /**
     * MAX 2 counts the two icon placements.
     */
    PARAMETERS_BOX_ICON_MAX             (2),

    /**
     * BINARY 0, SCENE 1, SCALING 2 and HVAC 3 with MAX 4; MS_OBJECT_SEND_ above has no SCENE
     * entry, so SCALING is 0 there and 2 here.
     */
    MS_PARAM_SEND_BINARY(0),
    MS_PARAM_SEND_SCENE (1),
    MS_PARAM_SEND_SCALING(2),
    MS_PARAM_SEND_HVAC(3),
    MS_PARAM_SEND_MAX(4),

    /**
     * THERMOSTAT_1 is 0 and _2 is 1; with the APP_THERMOSTAT_OBJECT_ layout above, 1 + 30 * k
     * gives 1 and 31, the TH_1 and TH_2 block starts.
     */
    PARAMETERS_THERMOSTAT_1(0),
    PARAMETERS_THERMOSTAT_2(1),
    PARAMETERS_THERMOSTAT_MAX(2),

    // Tipi di oggetti pagine
    PARAMETERS_PAGE_CONTROL_1           (0),  // funzione oggetto pagina controllo pagina 1
    PARAMETERS_PAGE_CONTROL_2           (1),  // funzione oggetto pagina controllo pagina 2
    PARAMETERS_PAGE_CONTROL_3           (2),  // funzione oggetto pagina controllo pagina 3
    PARAMETERS_PAGE_CONTROL_4           (3),  // funzione oggetto pagina controllo pagina 4
    PARAMETERS_PAGE_CONTROL_5           (4),  // funzione oggetto pagina controllo pagina 5
    PARAMETERS_PAGE_CONTROL_6           (5),  // funzione oggetto pagina controllo pagina 6
    PARAMETERS_PAGE_CONTROL_7           (6),  // funzione oggetto pagina controllo pagina 7
    PARAMETERS_PAGE_CONTROL_8           (7),  // funzione oggetto pagina controllo pagina 8
    PARAMETERS_PAGE_CONTROL_9           (8),  // funzione oggetto pagina controllo pagina 9
    PARAMETERS_PAGE_CONTROL_10          (9),  // funzione oggetto pagina controllo pagina 10
    PARAMETERS_PAGE_CONTROL_11          (10), // funzione oggetto pagina controllo pagina 11
    PARAMETERS_PAGE_CONTROL_12          (11), // funzione oggetto pagina controllo pagina 12
    PARAMETERS_PAGE_MENU                (12), // funzione oggetto pagina menu
    PARAMETERS_PAGE_CONFIGURATION       (13), // funzione oggetto pagina configurazione
    PARAMETERS_PAGE_PROFILE             (14), // funzione oggetto pagina profilo
    PARAMETERS_PAGE_STATUS              (15), // funzione oggetto pagina stato
    PARAMETERS_PAGE_SELF_TEST_1         (16), // funzione oggetto pagina Self Test 1
    PARAMETERS_PAGE_SELF_TEST_2         (17), // funzione oggetto pagina Self Test 2
    PARAMETERS_PAGE_VIDEO               (18), // funzione oggetto pagina Video
    PARAMETERS_PAGE_INTERCOM_PREVIEW    (19), // funzione oggetto pagina anteprima
    PARAMETERS_PAGE_INTERCOM_CALL       (20), // funzione oggetto pagina composizione
    PARAMETERS_PAGE_INTCALL_INCOMING_CALL (21), // funzione oggetto pagina chiamata in arrivo
    PARAMETERS_PAGE_INTCALL_OUTGOING_CALL (22), // funzione oggetto pagina chiamata in uscita
    PARAMETERS_PAGE_INTCALL_ONGOING_CALL  (23), // funzione oggetto pagina chiamata in corso
    /**
     * MAX 24 is one past ONGOING_CALL's 23 and counts every page kind, control pages 0 to 11
     * included.
     */
    PARAMETERS_PAGE_MAX                   (24),

    /**
     * MAX 4 equals the spacing of APP_INTERCOM_OBJECT_UNIT_1 to _4 above; adding these codes to a
     * unit start such as UNIT_2's 10 gives 10 to 13 for SWITCH_1 through ENABLE_AUTO_OPEN.
     */
    APP_INTERCOM_OBJECT_UNIT_SWITCH_1        (0), // apri porta 1
    APP_INTERCOM_OBJECT_UNIT_SWITCH_2        (1), // apri porta 2
    APP_INTERCOM_OBJECT_UNIT_SWITCH_3        (2), // apri porta 3
    APP_INTERCOM_OBJECT_UNIT_ENABLE_AUTO_OPEN(3), // abilita auto apertura
    APP_INTERCOM_OBJECT_UNIT_MAX             (4),

    PARAMETERS_SCENES_ACTION_RUN               (0),//  "Esegui"
    PARAMETERS_SCENES_ACTION_RUN_AND_SAVE      (1),//  "Esegui+Salva"
    /**
     * MAX 2 counts the two scene actions at 0 and 1.
     */
    PARAMETERS_SCENES_ACTION_MAX               (2),

    PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO(0),
    PARAMETERS_CLIMATE_EXTENDED_MODE_COOL(1),
    PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT(2),
    PARAMETERS_CLIMATE_EXTENDED_MODE_FAN(3),
    PARAMETERS_CLIMATE_EXTENDED_MODE_DRY(4),
    /**
     * MAX 5 counts the five extended modes from AUTO at 0 to DRY at 4.
     */
    PARAMETERS_CLIMATE_EXTENDED_MODE_MAX(5),

    /**
     * NONE takes 0, the four ALL_ and ONE_ tests follow at 1 to 4, and MAX 5 counts all five, NONE
     * included.
     */
    PARAMETERS_WELCOME_CONDITION_NONE(0),
    PARAMETERS_WELCOME_CONDITION_ALL_0 (1),
    PARAMETERS_WELCOME_CONDITION_ALL_1 (2),
    PARAMETERS_WELCOME_CONDITION_ONE_0 (3),
    PARAMETERS_WELCOME_CONDITION_ONE_1 (4),
    PARAMETERS_WELCOME_CONDITION_MAX (5),

    // Caselle pagina controllo
    PARAMETERS_BOX_1    (0),
    PARAMETERS_BOX_2    (1),
    PARAMETERS_BOX_3    (2),
    PARAMETERS_BOX_4    (3),
    PARAMETERS_BOX_5    (4),
    PARAMETERS_BOX_6    (5),
    PARAMETERS_BOX_7    (6),
    PARAMETERS_BOX_8    (7),
    /**
     * MAX 8 is the last constant before the semicolon; the eight boxes take 0 to 7, box n at n -
     * 1.
     */
    PARAMETERS_BOX_MAX  (8);


    /**
     * Holds each constant's code; within this file only the constructor below assigns it, and
     * constants with equal value remain distinct enum constants, so == and equals compare
     * identity, not value.
     */
    public int value;
    /**
     * Enum constructors are implicitly private, so only the constants above are created; each
     * passes its literal code, with no check of range or uniqueness.
     */
    ParameterOption(int value) {
        this.value = value;
    }
}
