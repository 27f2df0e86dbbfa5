/*
 * Holds one row for a mixed-type list: an int type code, chosen from the constants here, plus a
 * payload whose class depends on that code.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

public class ItemViewModel<T> {
  public static final int TYPE_PACKAGE = 1;
  public static final int TYPE_HEADER = 2;
  public static final int TYPE_LESSON = 3;
  public static final int TYPE_WORD_VOCA_CARD = 4;
  public static final int TYPE_WORD_HTML = 5;
  public static final int TYPE_CURRENT_LESSON = 6;
  public static final int TYPE_PACKAGE_SUMMARY = 7;
  public static final int TYPE_WORD_VOCA_ROW = 8;
  public static final int TYPE_AD = 10;

  public static final int TYPE_LOADING = 20;

  /**
   * Matched against the TYPE_ constants; nothing here checks that the code agrees with the
   * payload's class.
   */
  public int type;
  public T value;

  public ItemViewModel(int type, T value) {
    this.type = type;
    this.value = value;
  }
}
