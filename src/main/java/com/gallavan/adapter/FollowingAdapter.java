/*
 * Turns a list of UserInfo users into rows showing an avatar, nickname, gender, location,
 * following count and follower count. The adapter owns a private map from avatar URL to
 * SoftReference of Drawable and passes it to each NetworkImageThread it starts; a hit with a live
 * drawable is shown immediately. equals is called on the gender, location and count getters, so
 * they must return non-null strings; empty strings count as absent.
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
import com.gallavan.model.UserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class FollowingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference; getView casts each element to UserInfo.
     */
    private ArrayList items;
    /**
     * Per-instance avatar cache, populated through the download threads that receive it; avatars
     * are not shared with other adapters.
     */
    private HashMap imageCache = new HashMap();
    private boolean loading = false;

    public FollowingAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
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
        // A fresh row is inflated for each call instead of recycling convertView.
        convertView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.following_list, null);
        // 头像
        ImageView userHead = (ImageView) convertView
                .findViewById(R.id.following_list_item_imgeView);
        // 昵名
        TextView userNick = (TextView) convertView
                .findViewById(R.id.following_list_item_nickname);
        // 性别
        TextView sex = (TextView) convertView
                .findViewById(R.id.following_list_item_sex);
        // 所在地
        TextView location = (TextView) convertView
                .findViewById(R.id.following_list_item_address);
        // 关注
        TextView followingCount = (TextView) convertView
                .findViewById(R.id.following_list_item_following_count);
        // 粉丝
        TextView followerCount = (TextView) convertView
                .findViewById(R.id.following_list_item_follower_count);
        SoftReference imageReference;
        String userId = ((UserInfo) (this.items.get(position))).getUserId();
        // The avatar URL is keyed by the user id, so rows with the same id share one cache entry.
        String imageURL = "http://img.reviews.example/avt_" + userId + "_48.jpg";
        // On a hit with a live drawable the avatar is set directly. A cleared SoftReference or a
        // missing key starts a download thread that gets this ImageView and the map.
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

        final UserInfo info = (UserInfo) (items.get(position));
        userNick.setText(info.getNickname());
        userNick.getPaint().setFakeBoldText(true);

        // Only "1" and "0" map to a label; other values leave the default text.
        if (info.getGender().equals("1")) {
            sex.setText("男");
        } else if (info.getGender().equals("0")) {
            sex.setText("女");
        }

        // Example: province "A", empty city1 and city2 "C" give "A C". If all three parts are
        // empty, the location text is left as inflated.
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

        // An empty count is replaced with "0"; otherwise the raw string is shown.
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
