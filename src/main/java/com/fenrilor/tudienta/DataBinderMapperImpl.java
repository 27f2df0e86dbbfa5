/*
 * Turns an Android layout resource ID plus the tag on a view into the matching data-binding object
 * for that view, and also does the reverse lookups from tag to layout ID and from variable ID to
 * name. getDataBinder first maps the resource ID to a small local code from 1 to 33 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that code, checks that the view's tag is exactly
 * the expected "layout/<name>_0" string, and constructs the binding class for that layout.
 * getLayoutId walks the same tag strings the other way through InnerLayoutIdLookup.
 * collectDependencies hands back a further mapper to consult. All state lives in static tables
 * filled once by static initializers, so instances carry nothing of their own and can be shared
 * freely.
 */
package com.fenrilor.tudienta;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.databinding.ActivityBaseListBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaLearningBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaLearningContainerBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaLearningNewBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaPackageListBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaPracticeBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityVocaWordListBindingImpl;
import com.fenrilor.tudienta.databinding.ActivityWebviewBindingImpl;
import com.fenrilor.tudienta.databinding.DialogAskReminderBindingImpl;
import com.fenrilor.tudienta.databinding.DialogLessonCompleteBindingImpl;
import com.fenrilor.tudienta.databinding.DialogPracticeResultBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentHomeBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaGreetingBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaLearningPracticeBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaLearningSelectWordBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaLessonListBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaPackageListBindingImpl;
import com.fenrilor.tudienta.databinding.FragmentVocaWordFlashCardBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutPracticeListenWriteQuestionBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutPracticeSelectionQuestionBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutPracticeSpeakQuestionBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutUpdateAppBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutVocaInfoBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutWordDefinitionSimpleBindingImpl;
import com.fenrilor.tudienta.databinding.LayoutWordTranslateBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemIrregularBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemVocaCurrentLessonBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemVocaLessonBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemVocaPackageBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemVocaPackageHeaderBindingImpl;
import com.fenrilor.tudienta.databinding.ListItemVocaPackageSummaryBindingImpl;
import com.fenrilor.tudienta.databinding.PopupInstantDictionaryBindingImpl;
import com.fenrilor.tudienta.databinding.PopupSpeechSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout-to-binding mapper for this package. Every layout it knows must appear in four places that
 * are kept in step by hand: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case
 * in getDataBinder, and an InnerLayoutIdLookup entry. Dropping any one of them breaks that layout
 * in a different way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 33 with no gaps or duplicates. They must stay positive, because
   * SparseIntArray.get returns 0 for an absent key and getDataBinder treats any code of 0 or less
   * as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYBASELIST = 1;

  private static final int LAYOUT_ACTIVITYVOCALEARNING = 2;

  private static final int LAYOUT_ACTIVITYVOCALEARNINGCONTAINER = 3;

  private static final int LAYOUT_ACTIVITYVOCALEARNINGNEW = 4;

  private static final int LAYOUT_ACTIVITYVOCAPACKAGELIST = 5;

  private static final int LAYOUT_ACTIVITYVOCAPRACTICE = 6;

  private static final int LAYOUT_ACTIVITYVOCAWORDLIST = 7;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 8;

  private static final int LAYOUT_DIALOGASKREMINDER = 9;

  private static final int LAYOUT_DIALOGLESSONCOMPLETE = 10;

  private static final int LAYOUT_DIALOGPRACTICERESULT = 11;

  private static final int LAYOUT_FRAGMENTHOME = 12;

  private static final int LAYOUT_FRAGMENTVOCAGREETING = 13;

  private static final int LAYOUT_FRAGMENTVOCALEARNINGPRACTICE = 14;

  private static final int LAYOUT_FRAGMENTVOCALEARNINGSELECTWORD = 15;

  private static final int LAYOUT_FRAGMENTVOCALESSONLIST = 16;

  private static final int LAYOUT_FRAGMENTVOCAPACKAGELIST = 17;

  private static final int LAYOUT_FRAGMENTVOCAWORDFLASHCARD = 18;

  private static final int LAYOUT_LAYOUTPRACTICELISTENWRITEQUESTION = 19;

  private static final int LAYOUT_LAYOUTPRACTICESELECTIONQUESTION = 20;

  private static final int LAYOUT_LAYOUTPRACTICESPEAKQUESTION = 21;

  private static final int LAYOUT_LAYOUTUPDATEAPP = 22;

  private static final int LAYOUT_LAYOUTVOCAINFO = 23;

  private static final int LAYOUT_LAYOUTWORDDEFINITIONSIMPLE = 24;

  private static final int LAYOUT_LAYOUTWORDTRANSLATE = 25;

  private static final int LAYOUT_LISTITEMIRREGULAR = 26;

  private static final int LAYOUT_LISTITEMVOCACURRENTLESSON = 27;

  private static final int LAYOUT_LISTITEMVOCALESSON = 28;

  private static final int LAYOUT_LISTITEMVOCAPACKAGE = 29;

  private static final int LAYOUT_LISTITEMVOCAPACKAGEHEADER = 30;

  private static final int LAYOUT_LISTITEMVOCAPACKAGESUMMARY = 31;

  private static final int LAYOUT_POPUPINSTANTDICTIONARY = 32;

  /**
   * Last local code. A new layout would take 34, and the capacity hints of 33 below would then
   * just be exceeded, which is harmless because both collections grow.
   */
  private static final int LAYOUT_POPUPSPEECHSETTING = 33;

  /**
   * Keys are the real R.layout resource IDs, which are large and sparse, and values are the dense
   * codes above. A switch over the dense codes then needs no knowledge of the resource ID values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read the table.
    // Putting the same resource ID twice would silently keep only the last code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_list, LAYOUT_ACTIVITYBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_learning, LAYOUT_ACTIVITYVOCALEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_learning_container, LAYOUT_ACTIVITYVOCALEARNINGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_learning_new, LAYOUT_ACTIVITYVOCALEARNINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_package_list, LAYOUT_ACTIVITYVOCAPACKAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_practice, LAYOUT_ACTIVITYVOCAPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voca_word_list, LAYOUT_ACTIVITYVOCAWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_reminder, LAYOUT_DIALOGASKREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lesson_complete, LAYOUT_DIALOGLESSONCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_practice_result, LAYOUT_DIALOGPRACTICERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_greeting, LAYOUT_FRAGMENTVOCAGREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_learning_practice, LAYOUT_FRAGMENTVOCALEARNINGPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_learning_select_word, LAYOUT_FRAGMENTVOCALEARNINGSELECTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_lesson_list, LAYOUT_FRAGMENTVOCALESSONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_package_list, LAYOUT_FRAGMENTVOCAPACKAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voca_word_flash_card, LAYOUT_FRAGMENTVOCAWORDFLASHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_practice_listen_write_question, LAYOUT_LAYOUTPRACTICELISTENWRITEQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_practice_selection_question, LAYOUT_LAYOUTPRACTICESELECTIONQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_practice_speak_question, LAYOUT_LAYOUTPRACTICESPEAKQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_update_app, LAYOUT_LAYOUTUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_voca_info, LAYOUT_LAYOUTVOCAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_word_definition_simple, LAYOUT_LAYOUTWORDDEFINITIONSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_word_translate, LAYOUT_LAYOUTWORDTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_irregular, LAYOUT_LISTITEMIRREGULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voca_current_lesson, LAYOUT_LISTITEMVOCACURRENTLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voca_lesson, LAYOUT_LISTITEMVOCALESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voca_package, LAYOUT_LISTITEMVOCAPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voca_package_header, LAYOUT_LISTITEMVOCAPACKAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voca_package_summary, LAYOUT_LISTITEMVOCAPACKAGESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_instant_dictionary, LAYOUT_POPUPINSTANTDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_speech_setting, LAYOUT_POPUPSPEECHSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home yields 12 (LAYOUT_FRAGMENTHOME). A resource ID this
    // table does not hold, such as one from another module, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to the null return. This means
    // a view with no tag only throws when its layout is one of the 33 known here.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch so that every known layout gets the same
      // missing-tag failure. A null tag gets a RuntimeException here, rather than the
      // IllegalArgumentException a wrong non-null tag gets below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single exact tag string for its layout. Comparison is done as
      // literal.equals(tag), so a tag that is not a String, or belongs to another layout, never
      // matches and the case throws IllegalArgumentException with both the layout name and the
      // received tag.
      switch(localizedLayoutId) {
        // Code 1. Given R.layout.activity_base_list and a root view tagged
        // "layout/activity_base_list_0", a new ActivityBaseListBindingImpl is built over that view
        // with the supplied component.
        case  LAYOUT_ACTIVITYBASELIST: {
          if ("layout/activity_base_list_0".equals(tag)) {
            return new ActivityBaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCALEARNING: {
          if ("layout/activity_voca_learning_0".equals(tag)) {
            return new ActivityVocaLearningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_learning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCALEARNINGCONTAINER: {
          if ("layout/activity_voca_learning_container_0".equals(tag)) {
            return new ActivityVocaLearningContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_learning_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCALEARNINGNEW: {
          if ("layout/activity_voca_learning_new_0".equals(tag)) {
            return new ActivityVocaLearningNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_learning_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCAPACKAGELIST: {
          if ("layout/activity_voca_package_list_0".equals(tag)) {
            return new ActivityVocaPackageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_package_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCAPRACTICE: {
          if ("layout/activity_voca_practice_0".equals(tag)) {
            return new ActivityVocaPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCAWORDLIST: {
          if ("layout/activity_voca_word_list_0".equals(tag)) {
            return new ActivityVocaWordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voca_word_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASKREMINDER: {
          if ("layout/dialog_ask_reminder_0".equals(tag)) {
            return new DialogAskReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLESSONCOMPLETE: {
          if ("layout/dialog_lesson_complete_0".equals(tag)) {
            return new DialogLessonCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lesson_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRACTICERESULT: {
          if ("layout/dialog_practice_result_0".equals(tag)) {
            return new DialogPracticeResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_practice_result is invalid. Received: " + tag);
        }
        // Code 12. Example of the mismatch path: R.layout.fragment_home with a view tagged
        // "layout/fragment_voca_greeting_0" does not reach the greeting case. It throws here
        // instead, because the case is chosen by the layout ID and not by the tag.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCAGREETING: {
          if ("layout/fragment_voca_greeting_0".equals(tag)) {
            return new FragmentVocaGreetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_greeting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCALEARNINGPRACTICE: {
          if ("layout/fragment_voca_learning_practice_0".equals(tag)) {
            return new FragmentVocaLearningPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_learning_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCALEARNINGSELECTWORD: {
          if ("layout/fragment_voca_learning_select_word_0".equals(tag)) {
            return new FragmentVocaLearningSelectWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_learning_select_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCALESSONLIST: {
          if ("layout/fragment_voca_lesson_list_0".equals(tag)) {
            return new FragmentVocaLessonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_lesson_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCAPACKAGELIST: {
          if ("layout/fragment_voca_package_list_0".equals(tag)) {
            return new FragmentVocaPackageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_package_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCAWORDFLASHCARD: {
          if ("layout/fragment_voca_word_flash_card_0".equals(tag)) {
            return new FragmentVocaWordFlashCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voca_word_flash_card is invalid. Received: " + tag);
        }
        // Question layouts for practice are mapped the same way as the screens. Each of the three
        // has its own tag string and binding class, so they cannot be swapped by tag alone.
        case  LAYOUT_LAYOUTPRACTICELISTENWRITEQUESTION: {
          if ("layout/layout_practice_listen_write_question_0".equals(tag)) {
            return new LayoutPracticeListenWriteQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_practice_listen_write_question is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRACTICESELECTIONQUESTION: {
          if ("layout/layout_practice_selection_question_0".equals(tag)) {
            return new LayoutPracticeSelectionQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_practice_selection_question is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRACTICESPEAKQUESTION: {
          if ("layout/layout_practice_speak_question_0".equals(tag)) {
            return new LayoutPracticeSpeakQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_practice_speak_question is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUPDATEAPP: {
          if ("layout/layout_update_app_0".equals(tag)) {
            return new LayoutUpdateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVOCAINFO: {
          if ("layout/layout_voca_info_0".equals(tag)) {
            return new LayoutVocaInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_voca_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWORDDEFINITIONSIMPLE: {
          if ("layout/layout_word_definition_simple_0".equals(tag)) {
            return new LayoutWordDefinitionSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_word_definition_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWORDTRANSLATE: {
          if ("layout/layout_word_translate_0".equals(tag)) {
            return new LayoutWordTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_word_translate is invalid. Received: " + tag);
        }
        // List item layouts take the same path. The tag check runs once per binding created, for
        // example once for each row a list inflates with one of these layouts.
        case  LAYOUT_LISTITEMIRREGULAR: {
          if ("layout/list_item_irregular_0".equals(tag)) {
            return new ListItemIrregularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_irregular is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOCACURRENTLESSON: {
          if ("layout/list_item_voca_current_lesson_0".equals(tag)) {
            return new ListItemVocaCurrentLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voca_current_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOCALESSON: {
          if ("layout/list_item_voca_lesson_0".equals(tag)) {
            return new ListItemVocaLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voca_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOCAPACKAGE: {
          if ("layout/list_item_voca_package_0".equals(tag)) {
            return new ListItemVocaPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voca_package is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOCAPACKAGEHEADER: {
          if ("layout/list_item_voca_package_header_0".equals(tag)) {
            return new ListItemVocaPackageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voca_package_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOCAPACKAGESUMMARY: {
          if ("layout/list_item_voca_package_summary_0".equals(tag)) {
            return new ListItemVocaPackageSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voca_package_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPINSTANTDICTIONARY: {
          if ("layout/popup_instant_dictionary_0".equals(tag)) {
            return new PopupInstantDictionaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_instant_dictionary is invalid. Received: " + tag);
        }
        // Last case, code 33. No default branch exists, but every code the table can return has a
        // case, so control only leaves the switch by return or throw.
        case  LAYOUT_POPUPSPEECHSETTING: {
          if ("layout/popup_speech_setting_0".equals(tag)) {
            return new PopupSpeechSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_speech_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is unknown to this mapper. Null is returned instead of
    // throwing, so the caller can look elsewhere, such as the mapper from collectDependencies.
    return null;
  }

  /**
   * Variant for a binding whose root is several views. A null or empty array returns null at once.
   * For any of the 33 known layouts, only the first view's tag is checked for null, and every path
   * that does not throw ends in null, so no binding is ever built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method. An unknown ID gives 0 and goes straight to the
    // null return without touching the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string back into its R.layout ID. Null
   * and unknown tags both give 0, for example "layout/fragment_home_0" gives
   * R.layout.fragment_home while "layout/fragment_home_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and runs its static initializer. The tag map
    // therefore costs nothing until a tag lookup is first needed. A missing key comes back as
    // null, which is mapped to 0 before unboxing so no NullPointerException occurs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable ID to its name. Only ID 0 is registered, giving "_all". Any other ID
   * returns null from SparseArray.get rather than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list with one new mapper instance is created on every call, so callers receive no shared
   * list to modify. Returning this dependency lets lookups this class answers with null or 0 be
   * tried against the library's base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table, loaded on first use by convertBrIdToString. Capacity 1
   * matches the single entry it holds.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // ID 0 is the only entry, so convertBrIdToString(0) is "_all" and no other ID resolves.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table, loaded on first use by getLayoutId. Its keys must be
   * exactly the strings the getDataBinder switch compares against. For a given layout,
   * getLayoutId(tag) then returns the ID under which getDataBinder accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // One entry per known layout, 33 in all. Each maps the tag "layout/<name>_0" to
      // R.layout.<name>, the inverse of the tag test in the matching switch case.
      sKeys.put("layout/activity_base_list_0", R.layout.activity_base_list);
      sKeys.put("layout/activity_voca_learning_0", R.layout.activity_voca_learning);
      sKeys.put("layout/activity_voca_learning_container_0", R.layout.activity_voca_learning_container);
      sKeys.put("layout/activity_voca_learning_new_0", R.layout.activity_voca_learning_new);
      sKeys.put("layout/activity_voca_package_list_0", R.layout.activity_voca_package_list);
      sKeys.put("layout/activity_voca_practice_0", R.layout.activity_voca_practice);
      sKeys.put("layout/activity_voca_word_list_0", R.layout.activity_voca_word_list);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_ask_reminder_0", R.layout.dialog_ask_reminder);
      sKeys.put("layout/dialog_lesson_complete_0", R.layout.dialog_lesson_complete);
      sKeys.put("layout/dialog_practice_result_0", R.layout.dialog_practice_result);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_voca_greeting_0", R.layout.fragment_voca_greeting);
      sKeys.put("layout/fragment_voca_learning_practice_0", R.layout.fragment_voca_learning_practice);
      sKeys.put("layout/fragment_voca_learning_select_word_0", R.layout.fragment_voca_learning_select_word);
      sKeys.put("layout/fragment_voca_lesson_list_0", R.layout.fragment_voca_lesson_list);
      sKeys.put("layout/fragment_voca_package_list_0", R.layout.fragment_voca_package_list);
      sKeys.put("layout/fragment_voca_word_flash_card_0", R.layout.fragment_voca_word_flash_card);
      sKeys.put("layout/layout_practice_listen_write_question_0", R.layout.layout_practice_listen_write_question);
      sKeys.put("layout/layout_practice_selection_question_0", R.layout.layout_practice_selection_question);
      sKeys.put("layout/layout_practice_speak_question_0", R.layout.layout_practice_speak_question);
      sKeys.put("layout/layout_update_app_0", R.layout.layout_update_app);
      sKeys.put("layout/layout_voca_info_0", R.layout.layout_voca_info);
      sKeys.put("layout/layout_word_definition_simple_0", R.layout.layout_word_definition_simple);
      sKeys.put("layout/layout_word_translate_0", R.layout.layout_word_translate);
      sKeys.put("layout/list_item_irregular_0", R.layout.list_item_irregular);
      sKeys.put("layout/list_item_voca_current_lesson_0", R.layout.list_item_voca_current_lesson);
      sKeys.put("layout/list_item_voca_lesson_0", R.layout.list_item_voca_lesson);
      sKeys.put("layout/list_item_voca_package_0", R.layout.list_item_voca_package);
      sKeys.put("layout/list_item_voca_package_header_0", R.layout.list_item_voca_package_header);
      sKeys.put("layout/list_item_voca_package_summary_0", R.layout.list_item_voca_package_summary);
      sKeys.put("layout/popup_instant_dictionary_0", R.layout.popup_instant_dictionary);
      // Final entry. A layout listed in the switch but left out here would still bind by ID, but
      // getLayoutId would return 0 for its tag.
      sKeys.put("layout/popup_speech_setting_0", R.layout.popup_speech_setting);
    }
  }
}
