/*
 * Integer ids for the data binding variables, one per name: _all takes 0 and the rest follow in
 * alphabetical order from 1 to 18, so a binding names a variable by its number.
 */
package jp.soltara.tixpluslib;

/**
 * don't edit.
 * this is DataBinding related class.
 */
public class BR {
  public static final int _all = 0;

  public static final int blur = 1;

  public static final int footer = 2;

  public static final int fullscreen = 3;

  public static final int gatePass = 4;

  public static final int headerCell = 5;

  public static final int mainCell = 6;

  /**
   * Names are case-sensitive, so maincell has an id of its own, apart from mainCell.
   */
  public static final int maincell = 7;

  public static final int navigationBar = 8;

  public static final int newCollectionCell = 9;

  public static final int qrCheck = 10;

  public static final int smartTicketList = 11;

  public static final int stampCheck = 12;

  public static final int subCell = 13;

  public static final int ticketCell = 14;

  public static final int ticketPage = 15;

  public static final int ticketSubCell = 16;

  public static final int vaccineUnlock = 17;

  public static final int viewModel = 18;
}
