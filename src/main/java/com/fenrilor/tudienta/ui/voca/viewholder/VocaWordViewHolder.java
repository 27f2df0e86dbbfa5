/*
 * Binds one vocabulary word into whichever word-row layout was inflated. Most optional views
 * (remember marker, progress bar, skip checkbox, container, favorite button) are checked for null
 * before use, so one holder serves layouts that lack them. bindData sets the texts, favorite icon,
 * learning level and skip state. updateFavoriteDisplay can also be called on its own to refresh
 * only the favorite icon.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.VocaWord;

public class VocaWordViewHolder extends RecyclerView.ViewHolder {
  public TextView wordTextView;
  public ImageView wordImageView;
  public TextView wordTypeTextView;
  public TextView vietMeanTextView;
  public TextView engMeanTextView;
  public TextView pronunciationTextView;
  public ImageButton favoriteButton;
  public ImageButton soundButton;
  public ImageView rememberStickImage;
  public ProgressBar learnProgress;
  public CheckBox skipCheckbox;
  public View containerView;

  public VocaWordViewHolder(View rootView) {
    super(rootView);

    wordImageView = rootView.findViewById(R.id.image_word);
    vietMeanTextView = rootView.findViewById(R.id.text_viet_mean);
    engMeanTextView = rootView.findViewById(R.id.text_english_mean);
    wordTextView = rootView.findViewById(R.id.text_word);
    wordTypeTextView = rootView.findViewById(R.id.text_type);
    pronunciationTextView = rootView.findViewById(R.id.text_pronunciation);

    favoriteButton = rootView.findViewById(R.id.button_toogle_favorite);
    soundButton = rootView.findViewById(R.id.button_pronunciation);

    rememberStickImage = rootView.findViewById(R.id.image_remember_stick);

    learnProgress = rootView.findViewById(R.id.progress_learning);

    skipCheckbox = rootView.findViewById(R.id.checkbox_skip);

    containerView = rootView.findViewById(R.id.content_container);
  }

  public void bindData(Context context, int position, VocaWord vocaWord, int flags) {
    wordTextView.setText(vocaWord.getWord());
    wordTypeTextView.setText(vocaWord.getWordType());
    vietMeanTextView.setText(vocaWord.getVietnameseMean());
    engMeanTextView.setText(vocaWord.getEnglishMean());
    pronunciationTextView.setText(vocaWord.getPronunciation());

    // The English meaning is filled in but starts hidden on every bind, so any reveal elsewhere
    // has to happen after bindData.
    engMeanTextView.setVisibility(View.GONE);

    updateFavoriteDisplay(vocaWord.isFavorited());

    // Reset first because recycled rows may still show the marker from a previous word.
    if (rememberStickImage != null) {
      rememberStickImage.setVisibility(View.GONE);
    }

    // Layouts with a progress bar show the level on the bar: the secondary progress at
    // LEARN_LEVEL_MASTER draws a full track, and getLearned fills it. Layouts without a bar show
    // the marker image instead, and only for learned words.
    if (learnProgress != null) {
      learnProgress.setMax(VocaWord.LEARN_LEVEL_MASTER);
      learnProgress.setSecondaryProgress(VocaWord.LEARN_LEVEL_MASTER);
      learnProgress.setProgress(vocaWord.getLearned());
    } else {
      if (vocaWord.hasLearned()) {
        if (rememberStickImage != null) {
          rememberStickImage.setVisibility(View.VISIBLE);
          rememberStickImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_remember_stick_1));
        }
      }
    }

    if (skipCheckbox != null) {
      // A negative next turn marks a word as skipped. The checkbox is checked for words that stay
      // in rotation. Example: nextTurn -1 gives an unchecked box and a disabled container.
      boolean toSkip = vocaWord.getNextTurn() < 0;
      skipCheckbox.setChecked(!toSkip);
      if (containerView != null) {
        containerView.setEnabled(!toSkip);
      }
    }
  }

  /**
   * Uses the application instance rather than a passed context, so it can run outside bindData,
   * for example after a toggle. It does nothing when the layout has no favorite button.
   */
  public void updateFavoriteDisplay(boolean isFavorited) {
    if (favoriteButton != null) {
      Drawable iconDrawable = AppCompatResources.getDrawable(
        ApplicationController.getInstance(),
        isFavorited ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off
      );
      favoriteButton.setImageDrawable(iconDrawable);
    }
  }
}
