/*
 * Renders a mixed list of ItemViewModel entries, each with a type and a value. getItemViewType
 * returns the type, onCreateViewHolder picks the layout and holder for it, and onBindViewHolder
 * casts the value to that type's model. Package rows, lesson rows, word rows and the
 * change-package button post MessageEvents on the default EventBus. The current-lesson row starts
 * the learn, practice and word-list screens itself and posts only the next-lesson event. The list
 * is held by reference, so the caller's changes appear once it notifies.
 */
package com.fenrilor.tudienta.ui.voca;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.ListItemVocaPackageBinding;
import com.fenrilor.tudienta.databinding.ListItemVocaPackageSummaryBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.viewholder.ItemViewModel;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaContentViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaCurrentLessonViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaHeaderViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaLessonViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaPackageSummaryViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaPackageViewHolder;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaWordViewHolder;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.fenrilor.tudienta.view.viewholder.LoadingViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The rows of the package, lesson and word lists; the view type is the item's type. The list is
 * the caller's own: it refills it and calls notifyDataSetChanged. Taps become MessageEvents for
 * the screen, except the current lesson's buttons, which open their screens.
 */
public class BaseVocaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Each value's class must match its type (VocaPackage for packages, VocaLesson for lessons, a
     * String for headers and HTML, a VocaWord for both word types, a Pair of lessons for the
     * current lesson), or the cast on bind throws ClassCastException.
     */
    ArrayList<ItemViewModel<Object>> mItems;

    public BaseVocaAdapter(Context context, ArrayList<ItemViewModel<Object>> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A type that onCreateViewHolder does not know gets the loading row, and onBindViewHolder
        // leaves that row as inflated.
        return mItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ItemViewModel.TYPE_PACKAGE:
                // The package and summary rows use generated bindings; the other types inflate
                // their layouts into the holder directly.
                return new VocaPackageViewHolder(ListItemVocaPackageBinding.inflate(inflater, parent, false));
            case ItemViewModel.TYPE_PACKAGE_SUMMARY:
                return new VocaPackageSummaryViewHolder(ListItemVocaPackageSummaryBinding.inflate(inflater, parent, false));
            case ItemViewModel.TYPE_HEADER:
                return new VocaHeaderViewHolder(inflater.inflate(R.layout.list_item_voca_package_header, parent, false));
            case ItemViewModel.TYPE_LESSON:
                return new VocaLessonViewHolder(inflater.inflate(R.layout.list_item_voca_lesson, parent, false));
            case ItemViewModel.TYPE_CURRENT_LESSON:
                return new VocaCurrentLessonViewHolder(inflater.inflate(R.layout.list_item_voca_current_lesson, parent, false));
            case ItemViewModel.TYPE_WORD_VOCA_ROW:
            case ItemViewModel.TYPE_WORD_VOCA_CARD:
                // Both word types share one layout and holder, so they look alike unless the
                // holder varies its display.
                return new VocaWordViewHolder(inflater.inflate(R.layout.list_item_voca_word, parent, false));
            case ItemViewModel.TYPE_WORD_HTML:
                return new VocaContentViewHolder(inflater.inflate(R.layout.list_item_voca_content, parent, false));
            case ItemViewModel.TYPE_AD:
                return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.list_item_ad_unified, parent, false));
            default:
                // Covers the loading type and any type not listed above.
                return new LoadingViewHolder(inflater.inflate(R.layout.list_item_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each case sets its listeners again on every bind, and the new
        // listener replaces the one left from the holder's previous item.
        final ItemViewModel<Object> item = mItems.get(position);
        switch (item.type) {
            case ItemViewModel.TYPE_PACKAGE: {
                final VocaPackage vocaPackage = (VocaPackage) item.value;
                ListItemVocaPackageBinding binding = ((VocaPackageViewHolder) holder).mBinding;
                bindPackage(vocaPackage, binding.textTitle, binding.textDesc, binding.textInfo, binding.imageIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's package, so a tap reports the item the
                        // row currently shows.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_PACKAGE_SELECTED, vocaPackage));
                    }
                });
                break;
            }
            case ItemViewModel.TYPE_PACKAGE_SUMMARY: {
                ListItemVocaPackageSummaryBinding binding = ((VocaPackageSummaryViewHolder) holder).mBinding;
                bindPackage((VocaPackage) item.value, binding.textTitle, binding.textDesc, binding.textInfo, binding.imageIcon);
                binding.buttonChangePackage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The summary row carries no payload; the screen only needs to know that
                        // the package list should open.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_OPEN_PACKAGE_LIST, null));
                    }
                });
                break;
            }
            case ItemViewModel.TYPE_HEADER: {
                VocaHeaderViewHolder headerHolder = (VocaHeaderViewHolder) holder;
                headerHolder.mTitleText.setText((String) item.value);
                // This adapter always hides the header's action button.
                headerHolder.mActionButton.setVisibility(View.GONE);
                break;
            }
            case ItemViewModel.TYPE_LESSON: {
                final VocaLesson lesson = (VocaLesson) item.value;
                ((VocaLessonViewHolder) holder).bindData(mContext, position, lesson, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_LESSON_SELECTED, lesson));
                    }
                });
                break;
            }
            case ItemViewModel.TYPE_CURRENT_LESSON:
                // The cast is unchecked, and a null pair is allowed through; bindCurrentLesson
                // handles it.
                bindCurrentLesson((VocaCurrentLessonViewHolder) holder, position, (Pair<VocaLesson, VocaLesson>) item.value);
                break;
            case ItemViewModel.TYPE_WORD_VOCA_ROW:
            case ItemViewModel.TYPE_WORD_VOCA_CARD:
                bindWord((VocaWordViewHolder) holder, position, (VocaWord) item.value);
                break;
            case ItemViewModel.TYPE_WORD_HTML:
                ((VocaContentViewHolder) holder).bindData(mContext, position, (String) item.value, 0);
                break;
            case ItemViewModel.TYPE_AD: {
                // The ad is fetched on first bind and kept in the item; without one the row hides.
                if (item.value == null) {
                    // A null result leaves the value null, so the next bind of this row tries to
                    // fetch an ad again.
                    item.value = AdmobManager.getAdmobAd();
                }
                UnifiedNativeAdViewHolder adHolder = (UnifiedNativeAdViewHolder) holder;
                if (item.value != null) {
                    adHolder.bindData((UnifiedNativeAd) item.value);
                    // Set to visible explicitly because a recycled holder may have been hidden by
                    // an earlier bind without an ad.
                    adHolder.getAdView().setVisibility(View.VISIBLE);
                } else {
                    adHolder.getAdView().setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    void bindPackage(VocaPackage vocaPackage, TextView titleText, TextView descText, TextView infoText, ImageView iconImage) {
        // -1 means no localized title resource, so the package's own name is shown instead.
        int titleRes = vocaPackage.getLocalizePackageTitle();
        titleText.setText(titleRes != -1 ? mContext.getString(titleRes) : vocaPackage.getName());
        descText.setText(vocaPackage.getDesc());
        // The info line is the voca_package_info format filled with the lesson count and then the
        // word count.
        infoText.setText(mContext.getString(R.string.voca_package_info, vocaPackage.getNumLesson(), vocaPackage.getNumWord()));
        int imgRes = vocaPackage.getImgRes();
        // Visibility is set in both directions for the same recycling reason, and an icon is
        // loaded only when a resource exists.
        iconImage.setVisibility(imgRes != -1 ? View.VISIBLE : View.GONE);
        if (imgRes != -1) {
            iconImage.setImageResource(imgRes);
        }
    }

    void bindCurrentLesson(VocaCurrentLessonViewHolder holder, int position, Pair<VocaLesson, VocaLesson> lessonPair) {
        // The holder is bound even for a null pair; in that case no new listeners are set.
        holder.bindData(mContext, position, lessonPair, 0);
        if (lessonPair == null) return;
        // The buttons act only on the pair's first lesson; the second is used only by the holder's
        // bindData.
        final VocaLesson lesson = lessonPair.first;
        // One listener serves the row and all four buttons and chooses by view id; any id other
        // than learn, practice or next falls to the word-list branch.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.button_learn) {
                    mContext.startActivity(VocaLearningContainerActivity.startIntent(mContext, lesson.getId(), lesson.getWords(), -1));
                } else if (view.getId() == R.id.button_practice) {
                    mContext.startActivity(VocaPracticeActivity.startIntent(mContext, lesson.getWords()));
                } else if (view.getId() == R.id.button_next_lesson) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_NEXT_LESSION, null));
                } else {
                    // preview button and the row itself
                    mContext.startActivity(VocaWordListActivity.startIntent(mContext, lesson.getId(), lesson));
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.mPreviewButton.setOnClickListener(listener);
        holder.mLearnButton.setOnClickListener(listener);
        holder.mPracticeButton.setOnClickListener(listener);
        holder.nextButton.setOnClickListener(listener);
    }

    void bindWord(final VocaWordViewHolder holder, int position, final VocaWord word) {
        holder.bindData(mContext, position, word, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so rows
                // inserted later do not make it stale; it is -1 when the row has been removed.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_OPEN_WORD_LIST, holder.getAdapterPosition()));
            }
        });
        // The holder may leave these views null, so each one is wired only when it exists.
        if (holder.soundButton != null) {
            holder.soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the adapter must be created with an
                    // Activity context or a tap throws ClassCastException.
                    DictionaryManager.getInstance(mContext).pronunceWord((Activity) mContext, word.getWord(), DictionaryManager.LOCALE_AnhViet);
                }
            });
        }
        if (holder.favoriteButton != null) {
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flips first and the new state is then stored and drawn: a word
                    // that is not a favorite becomes one, and toogleFavorite receives true.
                    word.setFavorited(!word.isFavorited());
                    DictionaryManager.getInstance(mContext).toogleFavorite(word, word.isFavorited());
                    holder.updateFavoriteDisplay(word.isFavorited());
                }
            });
        }
        if (holder.skipCheckbox != null) {
            // checked = learn the word, unchecked = skip it (next turn -1)
            holder.skipCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VocaManager.getInstance().setWordTurn(word, holder.skipCheckbox.isChecked() ? VocaWord.NEXT_TURN_NONE : VocaWord.NEXT_TURN_SKIPPED);
                    if (holder.containerView != null) {
                        // The row's container is enabled only while the word is to be learned, so
                        // it follows the checkbox state just stored.
                        holder.containerView.setEnabled(holder.skipCheckbox.isChecked());
                    }
                }
            });
        }
    }
}
