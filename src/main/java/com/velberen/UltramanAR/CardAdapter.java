/*
 * A BaseAdapter that shows a list of CardInfo as image cells. getView reuses item views through a
 * ViewHolder and tags each ImageView with the card it now shows. It then queues a task on a shared
 * thread pool that decodes the card's image, scales it to 75x102 dp, and turns it gray if the card
 * is not collected. The result is posted to the UI thread and set only if the view's tag still
 * points to that same card. context must be an Activity, because the task casts it to post back to
 * the UI thread.
 */
package com.velberen.UltramanAR;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private int itemLayoutId = R.layout.gridview_item_layout;

    /**
     * The constructor replaces this list with the caller's list itself. Changes the caller makes
     * to that list are seen by getCount and getView.
     */
    private List<CardInfo> cardInfoList = new ArrayList<CardInfo>();

    /**
     * Fixed pool of 20 threads shared by every adapter and getView call. Extra tasks wait in its
     * queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(20);

    public CardAdapter(Context context, List<CardInfo> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.cardInfoList = data;
    }

    @Override
    public int getCount() {
        return cardInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            //获取数据项布局
            convertView = layoutInflater.inflate(itemLayoutId, null);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardInfo cardInfo = cardInfoList.get(position);

        // Keyed by R.id.imageView, this tag records which card the view shows now. The UI-thread
        // check below compares against it.
        holder.imageView.setTag(R.id.imageView, cardInfo);

        // A new decode task is queued on every getView call, including when a recycled view is
        // bound. Only the task for the card the view shows last sets its image.
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), cardInfo.getImgId());
                // Pixel sizes are worked out again on the pool thread for each task, from the
                // context's display density.
                int w = Utile.dpToPx(context, 75);
                int h = Utile.dpToPx(context, 102);

                if (bitmap != null) {
                    bitmap = Utile.scaleBitmap(bitmap, w, h);

                    // 未收集的卡片显示为灰色
                    if (!cardInfo.isCollected()) {
                        bitmap = Utile.argbToGray(bitmap);
                    }

                    final Bitmap finalBitmap = bitmap;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check uses identity (==), so the bitmap is dropped if the view
                            // has been rebound to any other CardInfo object, even an equal one.
                            if (holder.imageView.getTag(R.id.imageView) == cardInfo) holder.imageView.setImageBitmap(finalBitmap);
                        }
                    });
                } else {
                    // Decoding failed. The id is logged and the view keeps the image it had
                    // before, which may be a recycled cell's old card.
                    Log.e("CardAdapter", cardInfo.getImgId() + "");
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the ImageView lookup for each inflated item view, so reused views skip findViewById.
     */
    private class ViewHolder {
        public ImageView imageView;
    }
}
