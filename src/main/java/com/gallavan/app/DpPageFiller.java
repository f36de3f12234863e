/*
 * Builds a product detail page in one pass from data already loaded onto the host activity. If the
 * loaded record is missing, the page backs out. Otherwise the record's product fills a basic-info
 * card, up to five seller rows, lists of good and bad points, an introduction header, and panels
 * for same-category items, recommendations and followers. All state is read from and written to
 * fields of host.activity. Each clickable view gets either the activity or a listener that
 * receives this filler. The product's site name is set after the seller rows are built and before
 * it is saved to history, and the progress dialog is closed last.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.PackageInfo;
import com.gallavan.model.ProductItem;
import com.gallavan.util.AppCache;
import com.gallavan.util.AppUtils;
import com.gallavan.util.HistoryManager;

import dsji.fgpfgg.gdf.R;

import java.util.List;

/**
 * A Runnable whose run method changes views, so Android requires it to run on the main thread. It
 * keeps no state of its own beyond the loader it reads from.
 */
final class DpPageFiller implements Runnable {

    /**
     * Keeps the loader so that run and the listeners built from this filler can reach the activity
     * through host.activity.
     */
    DpPageFiller(DPDataLoader dpdataloader)
    {
        // Set once here; every later access in run goes through this field.
        host = dpdataloader;
    }

    @Override
    public final void run()
    {
        // Once reviews are marked loaded, run returns at once. It changes no views and does not
        // dismiss the progress dialog.
        if(host.activity.reviewsLoaded)
            return;
        // A null whereBuyInfo means the load produced nothing. The page backs out and shows a
        // short toast instead of filling empty views.
        if(host.activity.whereBuyInfo == null)
        {
            AppUtils.resetState();
            // The back press and toast happen after the state reset. The return below skips the
            // rest of run, including the progress dialog dismissal at the end.
            host.activity.onBackPressed();
            Toast.makeText(host.activity, "\u7F51\u7EDC\u4F20\u8F93\u51FA\u9519\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
            return;
        }
        // productInfo must be set before anything below, because nearly every later step reads it
        // rather than whereBuyInfo.getProduct().
        host.activity.productInfo = host.activity.whereBuyInfo.getProduct();
        // The review id is copied here. The same getMyReviewId value is written to
        // AppCache.reviewIds further down when the product is marked as reviewed.
        host.activity.reviewId = host.activity.whereBuyInfo.getMyReviewId();
        // All six section containers are shown before any content is added to them.
        host.activity.basicInfoContainer.setVisibility(View.VISIBLE);
        host.activity.reviewContainer.setVisibility(View.VISIBLE);
        host.activity.buyContainer.setVisibility(View.VISIBLE);
        host.activity.featureContainer.setVisibility(View.VISIBLE);
        host.activity.introContainer.setVisibility(View.VISIBLE);
        host.activity.sameContainer.setVisibility(View.VISIBLE);
        // introView is inflated with no parent. It is filled first and only attached to
        // basicInfoContainer near the end of the basic-info steps, so its contents are complete
        // when it appears.
        host.activity.introView = View.inflate(host.activity, R.layout.dpbasicinfo, null);
        ((TextView)host.activity.introView.findViewById(R.id.tvdpbasicinfotitle)).setText(host.activity.productInfo.getTitle());
        // This image view is handed to FeatureImageLoader before its listeners are set.
        ImageView imageview = (ImageView)host.activity.introView.findViewById(R.id.ivdpbasicinfo);
        (new FeatureImageLoader(this, imageview)).start();
        host.activity.basicInfoLayout = (LinearLayout)host.activity.introView.findViewById(R.id.lldpbasicinfoimg);
        imageview.setOnClickListener(host.activity);
        imageview.setOnTouchListener(host.activity);
        // A view holds a single click listener, so this BigPicClickListener replaces the activity
        // set two lines above as the click handler. The touch listener stays the activity.
        imageview.setOnClickListener(new BigPicClickListener(this));
        // When the price text equals this fixed placeholder, the two secondary price fields are
        // hidden (invisible, so they still keep their space). The text goes into the
        // first field instead.
        if(host.activity.productInfo.getPriceText().equals("\u6682\u65E0\u4EF7\u683C"))
        {
            // INVISIBLE rather than GONE keeps the layout of the price row unchanged.
            host.activity.introView.findViewById(R.id.tvdpprice2).setVisibility(View.INVISIBLE);
            host.activity.introView.findViewById(R.id.tvdpprice3).setVisibility(View.INVISIBLE);
            ((TextView)host.activity.introView.findViewById(R.id.tvdpprice1)).setText(host.activity.productInfo.getPriceText());
        } else
        {
            ((TextView)host.activity.introView.findViewById(R.id.tvdpprice2)).setText(host.activity.productInfo.getPriceText());
        }
        // This score row stays as inflated unless the average score below is usable.
        LinearLayout linearlayout = (LinearLayout)host.activity.introView.findViewById(R.id.dplayout_0);
        TextView textview = (TextView)host.activity.introView.findViewById(R.id.dpreviewprice_basicinfo);
        RatingBar ratingbar = (RatingBar)host.activity.introView.findViewById(R.id.dpreviewstar_basicinfo);
        // A score that is null, empty, the text "None" or "0" counts as absent. Any other value
        // must parse as a float, or Float.valueOf throws NumberFormatException.
        if(host.activity.productInfo.getAverageScore() != null && !host.activity.productInfo.getAverageScore().equals("") && !host.activity.productInfo.getAverageScore().equals("None") && !host.activity.productInfo.getAverageScore().equals("0"))
        {
            linearlayout.setVisibility(View.VISIBLE);
            // The raw score is divided by ten for display. For example, "45" becomes 4.5F and is
            // shown as "4.5", and "8" is shown as "0.8".
            textview.setText((new StringBuilder(String.valueOf(Float.valueOf(host.activity.productInfo.getAverageScore()).floatValue() / 10F))).toString());
            // The star count comes from getStarRating, parsed on its own, not from the average
            // score. It must also parse as a float.
            ratingbar.setRating(Float.valueOf(host.activity.productInfo.getStarRating()).floatValue());
        }
        // Category "1" shows the brand and spec row, and "2" shows the author, publisher and date
        // row. Any other category shows neither row.
        if(host.activity.productInfo.getCategory().equals("1"))
        {
            ((LinearLayout)host.activity.introView.findViewById(R.id.dplayout_1)).setVisibility(View.VISIBLE);
            // Brand and spec each use the same absent test as the score (null, empty or "None"). A
            // field is made visible only when its value passes.
            if(host.activity.productInfo.getBrand() != null && !host.activity.productInfo.getBrand().equals("") && !host.activity.productInfo.getBrand().equals("None"))
            {
                TextView textview1 = (TextView)host.activity.introView.findViewById(R.id.tvdp_brand);
                textview1.setVisibility(View.VISIBLE);
                // The shown text is a fixed label followed directly by the brand value.
                textview1.setText((new StringBuilder("\u54C1\u724C\uFF1A")).append(host.activity.productInfo.getBrand()).toString());
            }
            if(host.activity.productInfo.getSpec() != null && !host.activity.productInfo.getSpec().equals("") && !host.activity.productInfo.getSpec().equals("None"))
            {
                TextView textview2 = (TextView)host.activity.introView.findViewById(R.id.tvdp_spec);
                textview2.setVisibility(View.VISIBLE);
                textview2.setText((new StringBuilder("\u89C4\u683C\uFF1A")).append(host.activity.productInfo.getSpec()).toString());
            }
        } else
        if(host.activity.productInfo.getCategory().equals("2"))
        {
            ((LinearLayout)host.activity.introView.findViewById(R.id.dplayout_2)).setVisibility(View.VISIBLE);
            // Author, publisher and publish date are each checked and shown on their own, so any
            // mix of them may appear.
            if(host.activity.productInfo.getAuthor() != null && !host.activity.productInfo.getAuthor().equals("") && !host.activity.productInfo.getAuthor().equals("None"))
            {
                TextView textview3 = (TextView)host.activity.introView.findViewById(R.id.tvdp_author);
                textview3.setVisibility(View.VISIBLE);
                textview3.setText((new StringBuilder("\u4F5C\u8005:")).append(host.activity.productInfo.getAuthor()).toString());
            }
            if(host.activity.productInfo.getPublisher() != null && !host.activity.productInfo.getPublisher().equals("") && !host.activity.productInfo.getPublisher().equals("None"))
            {
                TextView textview4 = (TextView)host.activity.introView.findViewById(R.id.tvdp_p);
                textview4.setVisibility(View.VISIBLE);
                textview4.setText((new StringBuilder("\u51FA\u7248\u793E:")).append(host.activity.productInfo.getPublisher()).toString());
            }
            if(host.activity.productInfo.getPublishDate() != null && !host.activity.productInfo.getPublishDate().equals("") && !host.activity.productInfo.getPublishDate().equals("None"))
            {
                TextView textview5 = (TextView)host.activity.introView.findViewById(R.id.tvdp_pub);
                textview5.setVisibility(View.VISIBLE);
                textview5.setText((new StringBuilder("\u51FA\u7248\u65F6\u95F4:")).append(host.activity.productInfo.getPublishDate()).toString());
            }
        }
        // An on-sale count of "0" leaves this text as inflated. Otherwise the count is followed by
        // a fixed suffix. With exactly one seller, this text is later replaced by that seller's
        // name.
        if(!host.activity.productInfo.getOnSaleCount().equals("0"))
            ((TextView)host.activity.introView.findViewById(R.id.tvdponsale)).setText((new StringBuilder(String.valueOf(host.activity.productInfo.getOnSaleCount()))).append("\u5BB6\u6709\u552E").toString());
        // The collect, review and share buttons all use the activity as both touch and click
        // listener, so the activity's handlers must tell them apart by view.
        host.activity.collectButton = (ImageButton)host.activity.introView.findViewById(R.id.btdpbasicinfocollect);
        host.activity.collectButton.setOnTouchListener(host.activity);
        host.activity.collectButton.setOnClickListener(host.activity);
        host.activity.reviewButton = (ImageButton)host.activity.introView.findViewById(R.id.btdpbasicinforeview);
        host.activity.reviewButton.setOnTouchListener(host.activity);
        host.activity.reviewButton.setOnClickListener(host.activity);
        host.activity.shareButton = (ImageButton)host.activity.introView.findViewById(R.id.btdpbasicinfoshare);
        // The share icon is reset to its normal drawable each time the card is built.
        host.activity.shareButton.setImageResource(R.drawable.share_normal);
        host.activity.shareButton.setOnTouchListener(host.activity);
        host.activity.shareButton.setOnClickListener(host.activity);
        // Only the exact value "1" counts as collected. Any other value, including a different
        // number, takes the else branch.
        if(host.activity.whereBuyInfo.getCollected().equals("1"))
        {
            host.activity.collectButton.setImageResource(R.drawable.collect_del_normal);
            host.activity.collectIcon.setImageResource(R.drawable.menu_collected);
            // The cache key is the URL checksum and site id joined by a dash. For example,
            // checksum 12345 and site 7 give "12345-7". The same key form is used for reviewIds
            // below.
            AppCache.collectStates.put((new StringBuilder(String.valueOf(host.activity.productInfo.getUrlCrc()))).append("-").append(host.activity.productInfo.getSiteId()).toString(), Boolean.valueOf(true));
            host.activity.isCollected = true;
        } else
        {
            // This branch sets only the icons and flag. It leaves AppCache.collectStates
            // unchanged, so an entry stored earlier under this key remains.
            host.activity.collectButton.setImageResource(R.drawable.collect_add_normal);
            host.activity.collectIcon.setImageResource(R.drawable.menu_collect);
            host.activity.isCollected = false;
        }
        // As with collected, only "1" marks the product as reviewed and stores the review id in
        // the cache.
        if(host.activity.whereBuyInfo.getReviewed().equals("1"))
        {
            host.activity.reviewButton.setImageResource(R.drawable.review_edit_normal);
            AppCache.reviewIds.put((new StringBuilder(String.valueOf(host.activity.productInfo.getUrlCrc()))).append("-").append(host.activity.productInfo.getSiteId()).toString(), host.activity.whereBuyInfo.getMyReviewId());
            host.activity.hasReview = true;
        } else
        {
            host.activity.reviewButton.setImageResource(R.drawable.review_add_normal);
            host.activity.hasReview = false;
        }
        // The card joins the page only after all its fields, icons and listeners are set.
        host.activity.basicInfoContainer.addView(host.activity.introView);
        // This call receives productInfo as it stands after getProduct. The site name is set
        // on productInfo only later.
        DPActivity.access$2800(host.activity, host.activity.productInfo);
        // The number of markets, i, decides the whole seller section. At 0 a placeholder is shown,
        // 1 to 5 give one row each, and 6 or more add a summary panel above the first five rows.
        List list = host.activity.whereBuyInfo.getMarkets();
        int i = list.size();
        if(i == 0)
        {
            // With no sellers, a placeholder view with a fixed message is added, the where-to-buy
            // menu icon switches to its no-seller drawable, and the whole container gets
            // EmptyClickListener.
            View view_0 = View.inflate(host.activity, R.layout.dpno, null);
            ((TextView)view_0.findViewById(R.id.tvdpno)).setText("\u6682\u65E0\u9500\u552E");
            host.activity.buyContainer.addView(view_0);
            DPActivity.access$6800(host.activity);
            host.activity.wherebuyIcon.setImageResource(R.drawable.menu_where_buy_no);
            host.activity.buyContainer.setOnClickListener(new EmptyClickListener(this));
            host.activity.buyContainer.setOnTouchListener(host.activity);
        } else
        {
            // Rows are only built for the first five sellers. From six on, a header showing the
            // total count (for example, 8 sellers gives a label containing 8) is added first,
            // followed by a divider.
            if(i >= 6)
            {
                host.activity.wherebuyPanel = View.inflate(host.activity, R.layout.dpbuymore, null);
                ((TextView)host.activity.wherebuyPanel.findViewById(R.id.tvdpbuymoretip)).setText((new StringBuilder("\u5168\u90E8\u7F51\u5E97(\u5171")).append(i).append("\u5BB6)").toString());
                host.activity.buyContainer.addView(host.activity.wherebuyPanel);
                host.activity.buyContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.wherebuyPanel.setOnTouchListener(host.activity);
                host.activity.wherebuyPanel.setOnClickListener(new WhereBuyClickListener(this));
            }
            // With exactly one seller, the on-sale text is replaced by that seller's market name.
            if(i == 1)
                ((TextView)host.activity.introView.findViewById(R.id.tvdponsale)).setText(((ProductItem)list.get(0)).getMarketName());
            // Each seller row reuses the dpbuyitem layout. The price is prefixed with the fixed
            // currency sign, and getUrlM "1" picks the url_m background, while anything else
            // picks url_w.
            host.activity.featureView1 = View.inflate(host.activity, R.layout.dpbuyitem, null);
            // Each row's site label gets the market name. Its price field gets the fixed currency
            // sign plus getPrice, and its policy field gets the raw getShipFeePolicy text.
            TextView textview6 = (TextView)host.activity.featureView1.findViewById(R.id.tvdpbuyitemsite);
            // Both branches set the same text, so getShipFeePolicy does not change what is shown.
            if(((ProductItem)list.get(0)).getShipFeePolicy().equals("1"))
                textview6.setText(((ProductItem)list.get(0)).getMarketName());
            else
                textview6.setText(((ProductItem)list.get(0)).getMarketName());
            ((TextView)host.activity.featureView1.findViewById(R.id.tvdpbuyitemprice)).setText((new StringBuilder("\uFFE5")).append(((ProductItem)list.get(0)).getPrice()).toString());
            ((TextView)host.activity.featureView1.findViewById(R.id.tvdpbuyitem_ship_fee_policy)).setText(((ProductItem)list.get(0)).getShipFeePolicy());
            // getUrlM must not be null, since equals is called on it. The same holds for the other
            // rows.
            ImageView imageview1 = (ImageView)host.activity.featureView1.findViewById(R.id.ivdpbuyitemmethod);
            if(((ProductItem)list.get(0)).getUrlM().equals("1"))
                imageview1.setBackgroundResource(R.drawable.url_m);
            else
                imageview1.setBackgroundResource(R.drawable.url_w);
            host.activity.buyContainer.addView(host.activity.featureView1);
            host.activity.featureView1.setOnTouchListener(host.activity);
            // Each row index has its own listener class. Each listener receives the whole market
            // list rather than just its own item.
            host.activity.featureView1.setOnClickListener(new MarketItem0ClickListener(this, list));
            // Each further row is preceded by a dpline divider, so dividers only appear between
            // rows and never after the last one.
            if(i >= 2)
            {
                host.activity.buyContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.featureView2 = View.inflate(host.activity, R.layout.dpbuyitem, null);
                TextView textview7 = (TextView)host.activity.featureView2.findViewById(R.id.tvdpbuyitemsite);
                if(((ProductItem)list.get(1)).getShipFeePolicy().equals("1"))
                    textview7.setText(((ProductItem)list.get(1)).getMarketName());
                else
                    textview7.setText(((ProductItem)list.get(1)).getMarketName());
                ((TextView)host.activity.featureView2.findViewById(R.id.tvdpbuyitemprice)).setText((new StringBuilder("\uFFE5")).append(((ProductItem)list.get(1)).getPrice()).toString());
                ((TextView)host.activity.featureView2.findViewById(R.id.tvdpbuyitem_ship_fee_policy)).setText(((ProductItem)list.get(1)).getShipFeePolicy());
                ImageView imageview2 = (ImageView)host.activity.featureView2.findViewById(R.id.ivdpbuyitemmethod);
                if(((ProductItem)list.get(1)).getUrlM().equals("1"))
                    imageview2.setBackgroundResource(R.drawable.url_m);
                else
                    imageview2.setBackgroundResource(R.drawable.url_w);
                host.activity.buyContainer.addView(host.activity.featureView2);
                host.activity.featureView2.setOnTouchListener(host.activity);
                host.activity.featureView2.setOnClickListener(new MarketItem1ClickListener(this, list));
            }
            // The third row is kept in featureView3. The fourth and fifth go into sameView and
            // buyView, so those activity fields hold seller rows after this runs.
            if(i >= 3)
            {
                host.activity.buyContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.featureView3 = View.inflate(host.activity, R.layout.dpbuyitem, null);
                TextView textview8 = (TextView)host.activity.featureView3.findViewById(R.id.tvdpbuyitemsite);
                if(((ProductItem)list.get(2)).getShipFeePolicy().equals("1"))
                    textview8.setText(((ProductItem)list.get(2)).getMarketName());
                else
                    textview8.setText(((ProductItem)list.get(2)).getMarketName());
                ((TextView)host.activity.featureView3.findViewById(R.id.tvdpbuyitemprice)).setText((new StringBuilder("\uFFE5")).append(((ProductItem)list.get(2)).getPrice()).toString());
                ((TextView)host.activity.featureView3.findViewById(R.id.tvdpbuyitem_ship_fee_policy)).setText(((ProductItem)list.get(2)).getShipFeePolicy());
                ImageView imageview3 = (ImageView)host.activity.featureView3.findViewById(R.id.ivdpbuyitemmethod);
                if(((ProductItem)list.get(2)).getUrlM().equals("1"))
                    imageview3.setBackgroundResource(R.drawable.url_m);
                else
                    imageview3.setBackgroundResource(R.drawable.url_w);
                host.activity.buyContainer.addView(host.activity.featureView3);
                host.activity.featureView3.setOnTouchListener(host.activity);
                host.activity.featureView3.setOnClickListener(new MarketItem2ClickListener(this, list));
            }
            // Reached only with four or more sellers. The row reads list index 3.
            if(i >= 4)
            {
                host.activity.buyContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.sameView = View.inflate(host.activity, R.layout.dpbuyitem, null);
                TextView textview9 = (TextView)host.activity.sameView.findViewById(R.id.tvdpbuyitemsite);
                if(((ProductItem)list.get(3)).getShipFeePolicy().equals("1"))
                    textview9.setText(((ProductItem)list.get(3)).getMarketName());
                else
                    textview9.setText(((ProductItem)list.get(3)).getMarketName());
                ((TextView)host.activity.sameView.findViewById(R.id.tvdpbuyitemprice)).setText((new StringBuilder("\uFFE5")).append(((ProductItem)list.get(3)).getPrice()).toString());
                ((TextView)host.activity.sameView.findViewById(R.id.tvdpbuyitem_ship_fee_policy)).setText(((ProductItem)list.get(3)).getShipFeePolicy());
                ImageView imageview4 = (ImageView)host.activity.sameView.findViewById(R.id.ivdpbuyitemmethod);
                if(((ProductItem)list.get(3)).getUrlM().equals("1"))
                    imageview4.setBackgroundResource(R.drawable.url_m);
                else
                    imageview4.setBackgroundResource(R.drawable.url_w);
                host.activity.buyContainer.addView(host.activity.sameView);
                host.activity.sameView.setOnTouchListener(host.activity);
                host.activity.sameView.setOnClickListener(new MarketItem3ClickListener(this, list));
            }
            // Reached only with five or more sellers. This is the last row built, even when the
            // list is longer.
            if(i >= 5)
            {
                host.activity.buyContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.buyView = View.inflate(host.activity, R.layout.dpbuyitem, null);
                TextView textview10 = (TextView)host.activity.buyView.findViewById(R.id.tvdpbuyitemsite);
                if(((ProductItem)list.get(4)).getShipFeePolicy().equals("1"))
                    textview10.setText(((ProductItem)list.get(4)).getMarketName());
                else
                    textview10.setText(((ProductItem)list.get(4)).getMarketName());
                ((TextView)host.activity.buyView.findViewById(R.id.tvdpbuyitemprice)).setText((new StringBuilder("\uFFE5")).append(((ProductItem)list.get(4)).getPrice()).toString());
                ((TextView)host.activity.buyView.findViewById(R.id.tvdpbuyitem_ship_fee_policy)).setText(((ProductItem)list.get(4)).getShipFeePolicy());
                ImageView imageview5 = (ImageView)host.activity.buyView.findViewById(R.id.ivdpbuyitemmethod);
                if(((ProductItem)list.get(4)).getUrlM().equals("1"))
                    imageview5.setBackgroundResource(R.drawable.url_m);
                else
                    imageview5.setBackgroundResource(R.drawable.url_w);
                host.activity.buyContainer.addView(host.activity.buyView);
                host.activity.buyView.setOnTouchListener(host.activity);
                host.activity.buyView.setOnClickListener(new MarketItem4ClickListener(this, list));
            }
        }
        // The site name is set only for a single seller. Otherwise it is cleared to an empty
        // string. This happens after the DPActivity call above, so that call saw the earlier
        // value.
        if(i == 1)
            host.activity.productInfo.setSiteName(((ProductItem)list.get(0)).getMarketName());
        else
            host.activity.productInfo.setSiteName("");
        // History is saved after the site name is set, so the stored product carries the single
        // seller's name or an empty one.
        HistoryManager.saveProductHistory(host.activity.productInfo);
        // With no good or bad points, the feature container loses its padding and margins and is
        // hidden. Its layout params must be LinearLayout params, or the cast throws
        // ClassCastException.
        if((host.activity.whereBuyInfo.getFeatureGoods().size() + host.activity.whereBuyInfo.getFeatureBads().size()) == 0)
        {
            host.activity.featureContainer.setPadding(0, 0, 0, 0);
            ((android.widget.LinearLayout.LayoutParams)host.activity.featureContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            host.activity.featureContainer.setVisibility(View.INVISIBLE);
        } else
        {
            // j is the number of good points. At most four are shown, in two content rows of two
            // slots each.
            int j = host.activity.whereBuyInfo.getFeatureGoods().size();
            if(j > 0)
            {
                host.activity.collectPanel = View.inflate(host.activity, R.layout.dpbuymore, null);
                TextView textview11 = (TextView)host.activity.collectPanel.findViewById(R.id.tvdpbuymoretip);
                textview11.setText("\u4F18\u70B9\uFF1A");
                // With more than four good points, the header switches to a fixed "all" label,
                // shows the arrow and becomes clickable. With four or fewer, the arrow is hidden
                // and the header gets no listener.
                if(j > 4)
                {
                    textview11.setText("\u5168\u90E8\u4F18\u70B9\uFF1A");
                    host.activity.collectPanel.findViewById(R.id.ivdpbuymore).setVisibility(View.VISIBLE);
                    host.activity.collectPanel.setOnTouchListener(host.activity);
                    host.activity.collectPanel.setOnClickListener(new AllFeaturesClickListener(this));
                } else
                {
                    host.activity.collectPanel.findViewById(R.id.ivdpbuymore).setVisibility(View.INVISIBLE);
                }
                host.activity.featureContainer.addView(host.activity.collectPanel);
                host.activity.featureContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                // The first content row always shows item 0. Its second slot is filled only when j
                // > 1. For example, j = 3 fills both slots here and only the first slot of the
                // next row.
                View view_1 = View.inflate(host.activity, R.layout.dpfeaturecontent, null);
                ((TextView)view_1.findViewById(R.id.tvdpfc1)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureGoods().get(0));
                LinearLayout linearlayout1 = (LinearLayout)view_1.findViewById(R.id.dpfeature_layout1);
                linearlayout1.setOnTouchListener(host.activity);
                linearlayout1.setOnClickListener(new GoodFeatureReviewsClickListener0(this));
                // When j is 1, the second slot keeps its inflated text and gets no listener.
                if(j > 1)
                {
                    ((TextView)view_1.findViewById(R.id.tvdpfc2)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureGoods().get(1));
                    LinearLayout linearlayout2 = (LinearLayout)view_1.findViewById(R.id.dpfeature_layout2);
                    linearlayout2.setOnTouchListener(host.activity);
                    linearlayout2.setOnClickListener(new GoodFeatureReviewsClickListener1(this));
                }
                host.activity.featureContainer.addView(view_1);
                // A second content row, preceded by a divider, is built only for three or more
                // good points.
                if(j > 2)
                {
                    host.activity.featureContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                    View view_2 = View.inflate(host.activity, R.layout.dpfeaturecontent, null);
                    ((TextView)view_2.findViewById(R.id.tvdpfc1)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureGoods().get(2));
                    LinearLayout linearlayout3 = (LinearLayout)view_2.findViewById(R.id.dpfeature_layout1);
                    linearlayout3.setOnTouchListener(host.activity);
                    linearlayout3.setOnClickListener(new GoodFeatureReviewsClickListener2(this));
                    if(j > 3)
                    {
                        ((TextView)view_2.findViewById(R.id.tvdpfc2)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureGoods().get(3));
                        LinearLayout linearlayout4 = (LinearLayout)view_2.findViewById(R.id.dpfeature_layout2);
                        linearlayout4.setOnTouchListener(host.activity);
                        linearlayout4.setOnClickListener(new GoodFeatureReviewsClickListener3(this));
                    }
                    host.activity.featureContainer.addView(view_2);
                }
            }
            // k is the number of bad points. They use the same layout rules as the good points,
            // with their own listener classes.
            int k = host.activity.whereBuyInfo.getFeatureBads().size();
            if(k > 0)
            {
                // The divider between the good and bad sections is added only when good points
                // were shown above.
                if(j > 0)
                    host.activity.featureContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                host.activity.sharePanel = View.inflate(host.activity, R.layout.dpbuymore, null);
                TextView textview12 = (TextView)host.activity.sharePanel.findViewById(R.id.tvdpbuymoretip);
                textview12.setText("\u7F3A\u70B9\uFF1A");
                // The header rule for more than four items matches the good-point header, using
                // AllFeaturesAltClickListener.
                if(k > 4)
                {
                    textview12.setText("\u5168\u90E8\u7F3A\u70B9\uFF1A");
                    host.activity.sharePanel.findViewById(R.id.ivdpbuymore).setVisibility(View.VISIBLE);
                    host.activity.sharePanel.setOnTouchListener(host.activity);
                    host.activity.sharePanel.setOnClickListener(new AllFeaturesAltClickListener(this));
                } else
                {
                    host.activity.sharePanel.findViewById(R.id.ivdpbuymore).setVisibility(View.INVISIBLE);
                }
                host.activity.featureContainer.addView(host.activity.sharePanel);
                host.activity.featureContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                View view_3 = View.inflate(host.activity, R.layout.dpfeaturecontent, null);
                ((TextView)view_3.findViewById(R.id.tvdpfc1)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureBads().get(0));
                LinearLayout linearlayout5 = (LinearLayout)view_3.findViewById(R.id.dpfeature_layout1);
                linearlayout5.setOnTouchListener(host.activity);
                linearlayout5.setOnClickListener(new BadFeatureReviewsClickListener0(this));
                // When k is 1, the second slot of this row stays as inflated and gets no listener.
                if(k > 1)
                {
                    ((TextView)view_3.findViewById(R.id.tvdpfc2)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureBads().get(1));
                    LinearLayout linearlayout6 = (LinearLayout)view_3.findViewById(R.id.dpfeature_layout2);
                    linearlayout6.setOnTouchListener(host.activity);
                    linearlayout6.setOnClickListener(new BadFeatureReviewsClickListener1(this));
                }
                host.activity.featureContainer.addView(view_3);
                // A second row of bad points, preceded by a divider, is built only when k is three
                // or more.
                if(k > 2)
                {
                    host.activity.featureContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
                    View view_4 = View.inflate(host.activity, R.layout.dpfeaturecontent, null);
                    ((TextView)view_4.findViewById(R.id.tvdpfc1)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureBads().get(2));
                    LinearLayout linearlayout7 = (LinearLayout)view_4.findViewById(R.id.dpfeature_layout1);
                    linearlayout7.setOnTouchListener(host.activity);
                    linearlayout7.setOnClickListener(new BadFeatureReviewsClickListener2(this));
                    if(k > 3)
                    {
                        ((TextView)view_4.findViewById(R.id.tvdpfc2)).setText((CharSequence)host.activity.whereBuyInfo.getFeatureBads().get(3));
                        LinearLayout linearlayout8 = (LinearLayout)view_4.findViewById(R.id.dpfeature_layout2);
                        linearlayout8.setOnTouchListener(host.activity);
                        linearlayout8.setOnClickListener(new BadFeatureReviewsClickListener3(this));
                    }
                    host.activity.featureContainer.addView(view_4);
                }
            }
        }
        // The introduction header is always added with a fixed label. Its click listener is set on
        // the whole introContainer, not on the header view.
        View view = View.inflate(host.activity, R.layout.dpbuymore, null);
        ((TextView)view.findViewById(R.id.tvdpbuymoretip)).setText("\u5546\u54C1\u4ECB\u7ECD");
        host.activity.introContainer.addView(view);
        host.activity.introContainer.setOnClickListener(new IntroClickListener(this));
        // A same-category count of "0" shows a placeholder. Its text depends on whether the
        // category is "1"; every other category, not just "2", gets the second message.
        if(host.activity.productInfo.getSameCategoryCount().equals("0"))
        {
            host.activity.featureLayout1 = View.inflate(host.activity, R.layout.dpno, null);
            if(host.activity.productInfo.getCategory().equals("1"))
                ((TextView)host.activity.featureLayout1.findViewById(R.id.tvdpno)).setText("\u6682\u65E0\u540C\u54C1\u724C\u5546\u54C1");
            else
                ((TextView)host.activity.featureLayout1.findViewById(R.id.tvdpno)).setText("\u6682\u65E0\u4F5C\u8005\u56FE\u4E66");
            host.activity.sameContainer.addView(host.activity.featureLayout1);
            host.activity.featureLayout1.setOnTouchListener(host.activity);
            // Even the placeholder is given a touch listener and its own click listener.
            host.activity.featureLayout1.setOnClickListener(new NoOpClickListener(this));
        } else
        {
            // Otherwise a header is shown whose label also depends on category "1", and tapping it
            // goes through SearchProductsClickListener.
            host.activity.featureLayout2 = View.inflate(host.activity, R.layout.dpbuymore, null);
            if(host.activity.productInfo.getCategory().equals("1"))
                ((TextView)host.activity.featureLayout2.findViewById(R.id.tvdpbuymoretip)).setText("\u540C\u54C1\u724C\u5546\u54C1");
            else
                ((TextView)host.activity.featureLayout2.findViewById(R.id.tvdpbuymoretip)).setText("\u540C\u4F5C\u8005\u56FE\u4E66");
            host.activity.sameContainer.addView(host.activity.featureLayout2);
            host.activity.featureLayout2.setOnTouchListener(host.activity);
            host.activity.featureLayout2.setOnClickListener(new SearchProductsClickListener(this));
        }
        // When the also-reviews total is "0", a placeholder with a fixed message is added directly
        // after the same-category view, with no divider before it.
        if(host.activity.productInfo.getAlsoReviewsTotalCount().equals("0"))
        {
            host.activity.sameItemView = View.inflate(host.activity, R.layout.dpno, null);
            ((TextView)host.activity.sameItemView.findViewById(R.id.tvdpno)).setText("\u6682\u65E0\u63A8\u8350");
            host.activity.sameContainer.addView(host.activity.sameItemView);
            host.activity.sameItemView.setOnTouchListener(host.activity);
            host.activity.sameItemView.setOnClickListener(new PlaceholderClickListener(this));
        } else
        {
            // In the non-zero case, a divider comes first, then a header with a fixed label wired
            // to AlsoReviewClickListener.
            host.activity.sameContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
            host.activity.featureContent = View.inflate(host.activity, R.layout.dpbuymore, null);
            ((TextView)host.activity.featureContent.findViewById(R.id.tvdpbuymoretip)).setText("\u4E70\u8FC7\u8BE5\u5546\u54C1\u7684\u4EBA\u8FD8\u4E70\u4E86");
            host.activity.sameContainer.addView(host.activity.featureContent);
            host.activity.featureContent.setOnTouchListener(host.activity);
            host.activity.featureContent.setOnClickListener(new AlsoReviewClickListener(this));
        }
        // The follower panel is added only for a non-zero reviewCount. Its label is the count
        // followed by a fixed suffix, for example 3 gives "3" plus that suffix.
        if(host.activity.reviewCount != 0)
        {
            host.activity.sameContainer.addView(View.inflate(host.activity, R.layout.dpline, null));
            host.activity.collectorView = View.inflate(host.activity, R.layout.dp_collect_layout, null);
            ((TextView)host.activity.collectorView.findViewById(R.id.tvdpbuymoretip)).setText((new StringBuilder(String.valueOf(host.activity.reviewCount))).append("\u4EBA\u5173\u6CE8\u4E86\u6B64\u5546\u54C1").toString());
            host.activity.sameContainer.addView(host.activity.collectorView);
            // Up to two avatars are shown: one when the count is 1, and two for any larger count.
            // reviewList must hold at least that many entries, or get throws
            // IndexOutOfBoundsException.
            if(host.activity.reviewCount == 1)
            {
                ImageView imageview6 = (ImageView)host.activity.collectorView.findViewById(R.id.dp_collector_image_icon_1);
                imageview6.setVisibility(View.VISIBLE);
                // Each avatar URL is built from the entry's user id with a fixed "_48.jpg"
                // suffix, and the image is fetched on a separate thread.
                String s = (new StringBuilder("http://img.reviewsite.example/avt_")).append(((PackageInfo)host.activity.reviewList.get(0)).getUserId()).append("_48.jpg").toString();
                (new NetworkImageThread(imageview6, s, null)).start();
            } else
            if(host.activity.reviewCount > 1)
            {
                // With more than one follower, only entries 0 and 1 of reviewList are used for
                // avatars. Each image is fetched on its own thread.
                ImageView imageview7 = (ImageView)host.activity.collectorView.findViewById(R.id.dp_collector_image_icon_1);
                imageview7.setVisibility(View.VISIBLE);
                String s2 = (new StringBuilder("http://img.reviewsite.example/avt_")).append(((PackageInfo)host.activity.reviewList.get(0)).getUserId()).append("_48.jpg").toString();
                (new NetworkImageThread(imageview7, s2, null)).start();
                ImageView imageview8 = (ImageView)host.activity.collectorView.findViewById(R.id.dp_collector_image_icon_2);
                imageview8.setVisibility(View.VISIBLE);
                String s3 = (new StringBuilder("http://img.reviewsite.example/avt_")).append(((PackageInfo)host.activity.reviewList.get(1)).getUserId()).append("_48.jpg").toString();
                (new NetworkImageThread(imageview8, s3, null)).start();
            }
            // The panel is wired for touch and click whether it shows one avatar or two.
            host.activity.collectorView.setOnTouchListener(host.activity);
            host.activity.collectorView.setOnClickListener(new ListDpCollectorClickListener(this));
        }
        // The dialog is closed only when run reaches this line. The early returns and any
        // exception above leave it open.
        host.activity.progressDialog.dismiss();
    }

    /**
     * The loader whose activity is the page being filled. The listeners created in run receive
     * this filler and can reach the page through it.
     */
    final DPDataLoader host;
}
