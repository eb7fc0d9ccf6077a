/*
 * Feeds a list of SliderItem objects to the auto image slider. For each page the slider asks for,
 * onCreateViewHolder inflates the item layout, onBindViewHolder has Glide load that item's image
 * URL into its ImageView, and a tap shows a toast naming the page position. The list is the shared
 * state: renewItems swaps it, addItem and deleteItem change it in place, and each calls
 * notifyDataSetChanged so the slider reads getCount again and rebinds its pages.
 */
package com.dallelix.mts_nu_wahid_hasyim.component.slider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dallelix.mts_nu_wahid_hasyim.R;
import com.dallelix.mts_nu_wahid_hasyim.component.model.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends
        SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 and nothing is bound before renewItems is
     * first called.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // Stores the caller's list reference, not a copy, so addItem and deleteItem later change
        // that same list and it must accept add and remove.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // remove(int) shifts every later item down by one; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the root view gets no layout params from a parent at this
        // point.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(itemView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {


        // position comes from the slider and lies within 0..getCount()-1 for the current list.
        final SliderItem sliderItem = mSliderItems.get(position);
        // fitCenter scales the whole image to fit inside the view while keeping its aspect ratio.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is bound, so the third page shows "This is
                // item in position 2".
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Holds the page view and its background ImageView, looked up by id once per created page so
     * binding does not search the view tree again.
     */
    class SliderAdapterVH extends ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }
}
