/*
 * Renders a mixed list of TopicModel rows in one RecyclerView. getItemViewType returns each row's
 * type, onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder
 * casts item to the object that type carries. The list is the caller's own ArrayList, so the
 * owning activity changes it in place and then calls notifyDataSetChanged. Every bound row passes
 * clicks to the listener with its position, model and holder.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.database.GrammarDatabase;
import com.fenrilor.tudienta.database.IrregularDatabase;
import com.fenrilor.tudienta.databinding.ListItemIrregularBinding;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaHeaderViewHolder;
import com.fenrilor.tudienta.util.HtmlUtil;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.fenrilor.tudienta.view.viewholder.TextViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Shared with the activity, not copied; its size and order decide which rows appear.
     */
    ArrayList<TopicModel> mItems;
    
    OnItemInteractionListener mListener;
    
    public TopicAdapter(Context context, ArrayList<TopicModel> items, OnItemInteractionListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is TopicModel.type, so each constant needs a case here; any other value
        // falls back to a plain single-line text row.
        switch (viewType) {
            case TopicModel.TYPE_TOPIC:
                return new VocabularyTopicsAdapter.VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vocabulary_topic, parent, false));
            case TopicModel.TYPE_TOPIC_HIGHLIGHT:
                return new VocabularyTopicsAdapter.VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vocabulary_topic_highlight, parent, false));
            case TopicModel.TYPE_HEADER:
                return new VocaHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_voca_package_header, parent, false));
            case TopicModel.TYPE_IRREGULAR:
                return new IrregularItemViewHolder(ListItemIrregularBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TopicModel.TYPE_AD:
                return new UnifiedNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad_unified, parent, false));
            case TopicModel.TYPE_GRAMMAR:
                return new TitleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title, parent, false));
            default:
                return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time, so a click reports the position the row had when
        // it was last bound.
        final int pos = position;
        final TopicModel item = mItems.get(pos);
        switch (item.type) {
            case TopicModel.TYPE_IRREGULAR:
                // Irregular rows carry an IrregularEntry plus the query that the row was loaded
                // with.
                IrregularDatabase.IrregularEntry irregularItem = (IrregularDatabase.IrregularEntry) item.item;
                
                ((IrregularItemViewHolder)  holder).bindData(mContext, irregularItem, item.query);
                
                break;
            case TopicModel.TYPE_AD:
                // Ads are fetched on a row's first bind and stored in the model, so the same ad
                // stays with the row when it scrolls back into view. If no ad is available yet,
                // the ad view is hidden and the next bind tries again.
                if (item.item == null) {
                    item.item = AdmobManager.getAdmobAd();
                }
                UnifiedNativeAdViewHolder adItem = (UnifiedNativeAdViewHolder) holder;
                if (item.item != null) {
                    UnifiedNativeAd ad = (UnifiedNativeAd) item.item;
                    adItem.bindData(ad);
                    adItem.getAdView().setVisibility(View.VISIBLE);
                } else {
                    adItem.getAdView().setVisibility(View.GONE);
                }
                break;
            case TopicModel.TYPE_GRAMMAR:
                GrammarDatabase.GrammarEntry grammerItem = (GrammarDatabase.GrammarEntry) item.item;
                
                ((TitleItemViewHolder)  holder).bindData(grammerItem.title, grammerItem.desc);
                break;
            case TopicModel.TYPE_HEADER:
                // Header rows carry their title String directly in item.
                String title = (String) item.item;
                ((VocaHeaderViewHolder)  holder).mTitleText.setText(title);
                break;
                
        }
        // Set after the switch, so on an irregular row it replaces the listener that bindData put
        // on the same root view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(pos, item, holder);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Counts ad and header rows as well as entries.
        return mItems.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }
    
    /**
     * Wraps the view binding for list_item_irregular; the holder's itemView is the binding's root.
     */
    static class IrregularItemViewHolder extends RecyclerView.ViewHolder {
        ListItemIrregularBinding mItemBinding;
        
        public IrregularItemViewHolder(ListItemIrregularBinding binding) {
            super(binding.getRoot());
            mItemBinding = binding;
        }
        public void bindData(Context context, IrregularDatabase.IrregularEntry item, String query) {
    
            // One span is shared by all three forms and is handed to HtmlUtil.searchTextSpan with
            // the query for each form's word.
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.header_orange_text));
            
            mItemBinding.textBaseForm.setText(HtmlUtil.searchTextSpan(item.baseForm.word, query, span));
            mItemBinding.textSecondForm.setText(HtmlUtil.searchTextSpan(item.secondForm.word, query, span));
            mItemBinding.textThirdForm.setText(HtmlUtil.searchTextSpan(item.thirdForm.word, query, span));
            
            mItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
    
    /**
     * Each activity implements this to decide what a tap on a row does, given the row's position,
     * model and holder.
     */
    interface OnItemInteractionListener {
        void onClick(int pos, TopicModel item, RecyclerView.ViewHolder holder);
    }
}
