/*
 * Binds the current-lesson card, which receives a pair holding the current lesson and the lesson
 * after it. A null pair shows a prompt to start learning. Otherwise the card fills in the title,
 * description, progress bar and counts, the remembered marker, the last-study text and the
 * next-lesson button from the two lessons.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.util.AppUtil;

import java.util.Date;

public class VocaCurrentLessonViewHolder extends RecyclerView.ViewHolder {
  public TextView titleText;
  public TextView descText;
  public TextView lastLearnText;
  public TextView learnProgressText;
  public ImageView iconImageView;
  public Button mPreviewButton;
  public Button mLearnButton;
  public Button mPracticeButton;
  public View nextButton;
  public TextView nextLessonButtonTextView;
  public ProgressBar mLearningProgress;
  public ImageView mRememberImageButton;

  public VocaCurrentLessonViewHolder(View rootView) {
    super(rootView);

    titleText = rootView.findViewById(R.id.text_title);
    descText = rootView.findViewById(R.id.text_desc);
    lastLearnText = rootView.findViewById(R.id.text_last_learn);
    learnProgressText = rootView.findViewById(R.id.text_learn_progress);
    iconImageView = rootView.findViewById(R.id.image_icon);
    mPreviewButton = rootView.findViewById(R.id.button_preview);
    mLearnButton = rootView.findViewById(R.id.button_learn);
    mPracticeButton = rootView.findViewById(R.id.button_practice);
    nextButton = rootView.findViewById(R.id.button_next_lesson);
    nextLessonButtonTextView = rootView.findViewById(R.id.button_next_lesson_text);
    mLearningProgress = rootView.findViewById(R.id.progress_learning);
    mRememberImageButton = rootView.findViewById(R.id.image_remember_stick);
  }

  /**
   * lessonPair.first must be non-null whenever the pair itself is non-null, because its getters
   * are called without a check; second may be null.
   */
  public void bindData(Context context, int position, Pair<VocaLesson, VocaLesson> lessonPair, int flags) {
    // This branch sets only the text fields, so the progress bar, the remembered marker and the
    // next button keep whatever an earlier bind gave them.
    if (lessonPair == null) {
      titleText.setText("Bạn chưa chọn bài nào để học");
      descText.setText("");
      lastLearnText.setText("");
      learnProgressText.setText("");
      nextLessonButtonTextView.setText("Bắt đầu học ngay");
      return;
    }

    VocaLesson currentLesson = lessonPair.first;

    titleText.setText(currentLesson.getName());

    if (!TextUtils.isEmpty(currentLesson.getDesc())) {
      descText.setVisibility(View.VISIBLE);
      descText.setText(currentLesson.getDesc());
    } else {
      descText.setVisibility(View.GONE);
    }

    // Max first, so the progress is not clamped to a recycled view's old max
    mLearningProgress.setMax(
      currentLesson.getUsedWord() > 0
        ? currentLesson.getUsedWord() : 1
    );

    // Example: usedWord 20 and learnProgress 5 give a bar at 5/20. With usedWord 0, max and
    // progress are both 1, so the bar shows full rather than empty.
    mLearningProgress.setProgress(
      currentLesson.getUsedWord() > 0
        ? currentLesson.getLearnProgress() : 1
    );

    learnProgressText.setText(
      context.getString(R.string.voca_lesson_learning_progress, currentLesson.getLearnProgress(), currentLesson.getUsedWord())
    );

    // The image is looked up by id and may be absent from this layout. The check compares progress
    // with getNumWord rather than the usedWord count that the bar uses.
    if (mRememberImageButton != null) {
      if (currentLesson.getLearnProgress() >= currentLesson.getNumWord()) {
        mRememberImageButton.setVisibility(View.VISIBLE);
      } else {
        mRememberImageButton.setVisibility(View.GONE);
      }
    }

    Date lastLearnDate = currentLesson.getLastLearnDate();
    if (lastLearnDate != null) {
      lastLearnText.setText(AppUtil.formatLastLearnString(lastLearnDate));
    } else {
      lastLearnText.setText("Chưa học bài này");
    }

    VocaLesson nextLesson = lessonPair.second;
    if (nextLesson != null) {
      nextButton.setVisibility(View.VISIBLE);

      nextLessonButtonTextView.setText(
        context.getString(R.string.voca_lesson_next_lesson_1, nextLesson.getName())
      );
    } else {
      // Hidden rather than disabled, so a card with no following lesson shows no next action.
      nextButton.setVisibility(View.GONE);
    }
  }
}
