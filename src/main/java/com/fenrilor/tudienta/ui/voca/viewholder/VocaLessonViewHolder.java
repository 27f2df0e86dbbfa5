/*
 * Binds one lesson row. It sets the name and an optional description, and hides the icon. It fills
 * in the "progress of used words" text, the last-study text, the progress bar and the remembered
 * marker from a single lesson. Every view it touches is set on each call, so recycled rows carry
 * nothing over from earlier binds.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.util.AppUtil;

import java.util.Date;

public class VocaLessonViewHolder extends RecyclerView.ViewHolder {
  public TextView titleText;
  public TextView descText;
  public TextView lastLearnText;
  public TextView learnProgressText;
  public ImageView iconImageView;
  public ProgressBar mLearningProgress;
  public ImageView mRememberImageButton;

  public VocaLessonViewHolder(View rootView) {
    super(rootView);

    titleText = rootView.findViewById(R.id.text_title);
    descText = rootView.findViewById(R.id.text_desc);
    lastLearnText = rootView.findViewById(R.id.text_last_learn);
    learnProgressText = rootView.findViewById(R.id.text_learn_progress);
    iconImageView = rootView.findViewById(R.id.image_icon);
    mLearningProgress = rootView.findViewById(R.id.progress_learning);
    mRememberImageButton = rootView.findViewById(R.id.image_remember_stick);
  }

  /**
   * vocaLesson must be non-null; its getters are called directly.
   */
  public void bindData(Context context, int position, VocaLesson vocaLesson, int flags) {
    titleText.setText(vocaLesson.getName());

    if (TextUtils.isEmpty(vocaLesson.getDesc())) {
      descText.setVisibility(View.GONE);
    } else {
      descText.setText(vocaLesson.getDesc());
      descText.setVisibility(View.VISIBLE);
    }
    // The icon is hidden on every bind, whatever the lesson.
    iconImageView.setVisibility(View.GONE);

    learnProgressText.setText(
      context.getString(R.string.voca_lesson_learning_progress, vocaLesson.getLearnProgress(), vocaLesson.getUsedWord())
    );

    Date lastLearnDate = vocaLesson.getLastLearnDate();
    if (lastLearnDate != null) {
      lastLearnText.setText(AppUtil.formatLastLearnString(lastLearnDate));
    } else {
      lastLearnText.setText("Chưa học bài này");
    }

    // Max first, so the progress is not clamped to a recycled view's old max
    mLearningProgress.setMax(Math.max(vocaLesson.getUsedWord(), 1));

    // A lesson with zero used words gets max 1 and progress 1, so its bar appears full. Example: 3
    // of 12 learned shows 3/12.
    mLearningProgress.setProgress(
      vocaLesson.getUsedWord() > 0 ? vocaLesson.getLearnProgress() : 1
    );

    // Null when the layout has no image_remember_stick. The row counts as remembered once
    // learnProgress reaches getNumWord; for example, 12 learned out of 12 words shows the marker.
    if (mRememberImageButton != null) {
      if (vocaLesson.getLearnProgress() >= vocaLesson.getNumWord()) {
        mRememberImageButton.setVisibility(View.VISIBLE);
      } else {
        mRememberImageButton.setVisibility(View.GONE);
      }
    }
  }
}
