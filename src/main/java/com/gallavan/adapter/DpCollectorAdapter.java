/*
 * Turns a list of PackageInfo users into rows showing an avatar, nickname, gender, location,
 * following count and follower count. The avatar URL is built from the user id and looked up in a
 * caller-supplied map of URL to SoftReference of Drawable. On a miss or a cleared reference, a
 * NetworkImageThread is started with the avatar view, the URL and the same map. equals is called
 * on the gender, location and count getters, so they must return non-null strings; an empty string
 * is treated as absent.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.PackageInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class DpCollectorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference; each element is cast to PackageInfo.
     */
    private ArrayList items;
    /**
     * Map shared with the caller and with each download thread started for an avatar.
     */
    private HashMap imageCache;

    public DpCollectorAdapter(Context context, ArrayList items,
            HashMap imagesCache) {
        this.context = context;
        this.items = items;
        this.imageCache = imagesCache;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so views left unset below show the layout's
        // defaults.
        convertView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dp_collector_list, null);
        // 头像
        ImageView userHead = (ImageView) convertView
                .findViewById(R.id.dp_collector_list_item_imgeView);
        // 昵名
        TextView userNick = (TextView) convertView
                .findViewById(R.id.dp_collector_list_item_nickname);
        // 性别
        TextView sex = (TextView) convertView
                .findViewById(R.id.dp_collector_list_item_sex);
        // 所在地
        TextView location = (TextView) convertView
                .findViewById(R.id.dp_collector_list_item_address);
        // 关注
        TextView followingCount = (TextView) convertView
                .findViewById(R.id.dp_collector_list_item_following_count);
        // 粉丝
        TextView followerCount = (TextView) convertView
                .findViewById(R.id.dp_collector_list_item_follower_count);
        SoftReference imageReference;
        // The element at this position is fetched and cast again further down; both reads give the
        // same entry.
        String userId = ((PackageInfo) (this.items.get(position))).getUserId();
        // The avatar URL is keyed by the user id; the same id always maps to the same cache entry.
        String imageURL = "http://img.reviews.example/avt_" + userId + "_48.jpg";
        if (imageCache.containsKey(imageURL)) {
            // 取出内存中的图片
            imageReference = (SoftReference) imageCache.get(imageURL);
            Drawable image = (Drawable) imageReference.get();
            if (image != null) {
                userHead.setImageDrawable(image);
            } else {
                // 软引用已被回收，启动下载图片线程来获取网络图片
                NetworkImageThread imageThread = new NetworkImageThread(
                        userHead, imageURL, imageCache);
                imageThread.start();
            }
        } else {
            // 内存中不存在图片，启动下载图片线程来获取网络图片
            NetworkImageThread imageThread = new NetworkImageThread(userHead,
                    imageURL, imageCache);
            imageThread.start();
        }

        final PackageInfo info = (PackageInfo) (items.get(position));
        userNick.setText(info.getNickname());
        userNick.getPaint().setFakeBoldText(true);

        // Only "1" and "0" select one of the two labels; any other value leaves the layout's
        // default text.
        if (info.getGender().equals("1")) {
            sex.setText("男");
        } else if (info.getGender().equals("0")) {
            sex.setText("女");
        }

        // The parts are joined with single spaces. Province "A", city1 "B" and an empty city2 give
        // "A B " with a trailing space. When all three are empty the buffer stays empty and the
        // view keeps its default text.
        StringBuffer s = new StringBuffer();
        if (!info.getProvince().equals("")) {
            s.append(info.getProvince() + " ");
        }
        if (!info.getCity1().equals("")) {
            s.append(info.getCity1() + " ");
        }
        if (!info.getCity2().equals("")) {
            s.append(info.getCity2());
        }
        if (!s.toString().equals("")) {
            location.setText(s.toString());
        }

        // An empty count shows "0"; any other string is displayed as given, without parsing.
        if (info.getFollowingCount().equals("")) {
            followingCount.setText("0");
        } else {
            followingCount.setText(info.getFollowingCount());
        }
        if (info.getFollowerCount().equals("")) {
            followerCount.setText("0");
        } else {
            followerCount.setText(info.getFollowerCount());
        }
        return convertView;
    }
}
