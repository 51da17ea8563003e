/*
 * Holds privacy scene category names as string constants. Each is an implicitly public static
 * final field whose value comes from StringLookup when the interface is initialised. Comparing
 * against a constant therefore compares against its looked-up string, never against the field
 * name.
 */
package com.xm.ark.privacyAgreement.bean;

import com.obraren.step_obraren.StringLookup;

/**
 * describe：隐私协议分类
 **/
public interface PrivacyCategory {
    /**
     * All fields of an interface are initialised together on first access to any one of them. If
     * one lookup threw, the interface would fail to initialise and none of these constants could
     * be read.
     */
    String STEP = StringLookup.lookup("");
    String IDIOM = StringLookup.lookup("");
    String ANSWER = StringLookup.lookup("");
    String SPELLING = StringLookup.lookup("");
    String CHARACTER = StringLookup.lookup("");

    String WORD = StringLookup.lookup("");

    String EC = StringLookup.lookup("");

    String SYNTHETIC = StringLookup.lookup("");
    String LINK = StringLookup.lookup("");

    String CLEAN_GAME = StringLookup.lookup("");
    String SIMULATION = StringLookup.lookup("");
    String BUSINESS = StringLookup.lookup("");

    String TOWER_DEFENSE = StringLookup.lookup("");
    String SONG = StringLookup.lookup("");
    String XIUXIAN = StringLookup.lookup("");
    String XILIANG_GAME = StringLookup.lookup("");
    String LUCKY_MONEY = StringLookup.lookup("");
    String ROLE_PLAY = StringLookup.lookup("");
    String GAME_BOX = StringLookup.lookup("");
    String CLEAN = StringLookup.lookup("");
    String CALLSHOW = StringLookup.lookup("");
    String LAIDIANSHAN = StringLookup.lookup("");
    String WIFI = StringLookup.lookup("");
    String CHARGE = StringLookup.lookup("");
    String BATTERY = StringLookup.lookup("");
    String BROWSER = StringLookup.lookup("");
    String INPUT = StringLookup.lookup("");
    String WEATHER = StringLookup.lookup("");
    String CALENDAR = StringLookup.lookup("");
    String TRAFFIC = StringLookup.lookup("");
    String BILL = StringLookup.lookup("");
    String RING = StringLookup.lookup("");
    String WALLPAPER = StringLookup.lookup("");

    String INTEGRAL_WALL = StringLookup.lookup("");
    String KOI = StringLookup.lookup("");
    String CAMERA = StringLookup.lookup("");
    String VIDEO_EDITOR = StringLookup.lookup("");
    String CAR = StringLookup.lookup("");

    String SHORT_VIDEO = StringLookup.lookup("");
    String MAP = StringLookup.lookup("");
    String SLOT = StringLookup.lookup("");

    /**
     * Treated like every other entry here, as a plain looked-up string. Nothing in this interface
     * gives it a fallback role.
     */
    String OTHER = StringLookup.lookup("");

    String GAME_2048 = StringLookup.lookup("");

    String PLINKO = StringLookup.lookup("");

    String TEST = StringLookup.lookup("");

    String PLACE = StringLookup.lookup("");

    String CULTIVATE = StringLookup.lookup("");
    String FIND = StringLookup.lookup("");
    String BIG_WORD = StringLookup.lookup("");
    String MAGNIFIER = StringLookup.lookup("");
    String LIGHT_HEALTHY = StringLookup.lookup("");
    String ROGUELIKE = StringLookup.lookup("");

    String EMULATOR = StringLookup.lookup("");

    String NOVEL = StringLookup.lookup("");

    String FILE_MANAGER = StringLookup.lookup("");

    String VOICE_LIVE = StringLookup.lookup("");

    String ATTENDANCE = StringLookup.lookup("");
    String MENSTRUATION = StringLookup.lookup("");

    String SCAN = StringLookup.lookup("");
    String WIDGET = StringLookup.lookup("");

    /**
     * Add a new category as another lookup-backed field. Code that compares categories, such as
     * PrivacyAgreementLoader, uses String.equals. Each constant therefore needs a distinct
     * looked-up value, or two categories would match the same configuration entry.
     */
    String SHORT_DRAMA = StringLookup.lookup("");
}
