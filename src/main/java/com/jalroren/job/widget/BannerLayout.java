/*
 * Shows a swipeable image carousel with a row of indicator dots and timed auto-advance.
 * Construction reads the styled attributes into colors, sizes, placement, timings and two shared
 * indicator drawables. setViewRes or setViewUrls then creates ImageViews for the images and,
 * unless a single URL is given, setViews adds a ViewPager and the indicator row. The adapter
 * reports Integer.MAX_VALUE pages, maps each page to a view by modulo and starts near the middle,
 * so swiping feels endless both ways. A Handler message re-posted every autoPlayInterval advances
 * one page; touches, window visibility and setAutoPlay stop and restart it, and each page change
 * repaints the dots.
 */
package com.jalroren.job.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.jalroren.job.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends RelativeLayout {
    //滚动刷新Handler信息位.
    private int scrollMessage = 1000;
    //自动播放开关,默认自动播放.
    private boolean autoPlay = true;

    /**
     * 指示器层级布局
     */
    private LinearLayout indicatorLayout;

    /**
     * 指示器样式
     */
    private enum IndicatorShape {
        /**
         * The indicatorShape attribute is matched against these ordinals, so rect is 0 and oval is
         * 1; reordering the constants changes what layout values mean.
         */
        rect, oval
    }

    /**
     * 指示器位置<br>
     */
    private enum IndicatorPosition {
        /**
         * The indicatorPosition attribute is matched by ordinal, from centerBottom as 0 to leftTop
         * as 5, so this order is part of the attribute's meaning.
         */
        centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop
    }

    //指示器选中的颜色
    private int selectedColor = 0xffff0000;

    //指示器非选中的颜色
    private int normalColor = 0x88888888;

    /**
     * 指示器显示
     */
    private IndicatorShape indicatorShape = IndicatorShape.oval;
    /**
     * 指示器选中的lineray背景
     */
    private Drawable selectedIndicator;
    /**
     * 指示器未选中的lineray背景
     */
    private Drawable normalIndicator;
    /**
     * 指示器选中高度
     */
    private int selectedHeight = 6;
    /**
     * 指示器选中宽度
     */
    private int selectedWidth = 6;
    /**
     * 指示器正常高度
     */
    private int normalHeight = 6;
    /**
     * 指示器正常宽度
     */
    private int normalWidth = 6;
    /**
     * 指示器位置
     */
    private IndicatorPosition indicatorPosition = IndicatorPosition.centerBottom;
    /**
     * 自动轮播的间隔时间
     */
    private int autoPlayInterval = 4000;
    /**
     * 幻灯片滚动持续时间
     */
    private int sliderDuration = 900;
    /**
     * 指示器的内边距
     */
    private int indicatorPadding = 3;
    /**
     * 指示器层布局的外边距
     */
    private int indicatorMargin = 10;
    /**
     * Holds the defaultImage attribute's resource id, 0 when the attribute is absent because that
     * is the field's starting value; createUrlImageView tests it against zero.
     */
    private int resourceId;

    public BannerLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Dimensions are truncated to whole pixels, and the defaults are used as raw pixels.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Each lookup below falls back to the field's current value, so the field initializers act
        // as the defaults.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle,
                defStyle, 0);

        selectedColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, selectedColor);
        normalColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, normalColor);
        // The integer is matched to an enum constant by ordinal; a value outside the enum's range
        // leaves the default shape oval.
        int selectedShape = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, IndicatorShape.oval.ordinal());

        for (IndicatorShape shape : IndicatorShape.values()) {
            if (shape.ordinal() == selectedShape) {
                indicatorShape = shape;
                break;
            }
        }

        selectedHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedHeight);
        selectedWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedWidth);
        normalHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, normalHeight);
        normalWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, normalWidth);

        int selectedPosition = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, IndicatorPosition.centerBottom.ordinal());

        // Same ordinal lookup for placement; an unknown value keeps centerBottom.
        for (IndicatorPosition position : IndicatorPosition.values()) {
            if (selectedPosition == position.ordinal()) {
                indicatorPosition = position;
            }
        }

        indicatorPadding = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, indicatorPadding);
        indicatorMargin = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);
        // autoPlayInterval is the delay in milliseconds between queued advances, and
        // sliderDuration is the fixed scroll time in milliseconds handed to DurationScroller.
        autoPlayInterval = a.getInt(R.styleable.BannerLayoutStyle_autoPlayInterval, autoPlayInterval);
        sliderDuration = a.getInt(R.styleable.BannerLayoutStyle_scrollDuration, sliderDuration);
        autoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, autoPlay);
        resourceId = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, resourceId);
        a.recycle();

        GradientDrawable normal = new GradientDrawable();
        GradientDrawable selected = new GradientDrawable();

        switch (indicatorShape) {
            case rect:
                normal.setShape(GradientDrawable.RECTANGLE);
                selected.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                normal.setShape(GradientDrawable.OVAL);
                selected.setShape(GradientDrawable.OVAL);
                break;
        }

        normal.setColor(normalColor);
        // setSize gives the shape an intrinsic size, which the wrap_content indicator ImageViews
        // take plus their padding; with the defaults a dot is 6 px wide and occupies 6 + 3 + 3 =
        // 12 px.
        normal.setSize(normalWidth, normalHeight);
        normalIndicator = new LayerDrawable(new Drawable[]{normal});

        selected.setColor(selectedColor);
        selected.setSize(selectedWidth, selectedHeight);
        // Each of the two drawables is a single instance set on every indicator view.
        selectedIndicator = new LayerDrawable(new Drawable[]{selected});
    }


    /**
     * 实例化本地图片
     */
    public void setViewRes(List<Integer> resIds) {
        views = new ArrayList<View>();
        // An empty list throws. One image becomes three views and two images become four, because
        // the pager holds neighbouring pages at once and each needs its own View. With two images,
        // pages 4, 5 and 6 map to entries 0, 1 and 2 of [A, B, A, B], three distinct views,
        // whereas [A, B] alone would put one view at both pages 4 and 6.
        count = resIds.size();
        if (count < 1) {
            throw new IllegalStateException("binder_preferential_notice count not equal zero");
        } else if (count < 2) {
            //此处判断当item为1项时上下左右滑动.
            views.add(createResImageView(resIds.get(0), 0));
            views.add(createResImageView(resIds.get(0), 0));
            views.add(createResImageView(resIds.get(0), 0));
        } else if (count < 3) {
            views.add(createResImageView(resIds.get(0), 0));
            // The position passed in is the image index, so a tap on a duplicate reports the
            // original image.
            views.add(createResImageView(resIds.get(1), 1));
            views.add(createResImageView(resIds.get(0), 0));
            views.add(createResImageView(resIds.get(1), 1));
        } else {
            for (int i = 0; i < resIds.size(); i++) {
                views.add(createResImageView(resIds.get(i), i));
            }
        }
        setViews(views);
    }

    /**
     * Builds a center-cropped ImageView that loads the resource through Glide, with the
     * placeholder shown while loading and on error, and reports position on tap. itemClickListener
     * is read at click time, so setting it later still takes effect.
     */
    private ImageView createResImageView(Integer resId, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(resId)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    private List<View> views;

    /**
     * 实例化网络图片
     */
    public void setViewUrls(List<String> urls) {
        // A rebind replaces the slides shown before.
        removeAllViews();
        views = new ArrayList<View>();
        count = urls.size();
        if (count < 1) {
            throw new IllegalStateException("binder_preferential_notice count not equal zero");
        } else if (count == 1) {
            //只有一张图片时直接显示,不使用ViewPager.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A single URL fills the layout directly, and no pager, indicators or auto-advance
            // loop is created here.
            addView(createUrlImageView(urls.get(0), 0), layoutParams);
        } else {
            if (count < 2) {
                views.add(createUrlImageView(urls.get(0), 0));
                views.add(createUrlImageView(urls.get(0), 0));
                views.add(createUrlImageView(urls.get(0), 0));
            } else if (count < 3) {
                // Two URLs become four views for the same reason as in setViewRes, so neighbouring
                // pages never share a view.
                views.add(createUrlImageView(urls.get(0), 0));
                views.add(createUrlImageView(urls.get(1), 1));
                views.add(createUrlImageView(urls.get(0), 0));
                views.add(createUrlImageView(urls.get(1), 1));
            } else {
                for (int i = 0; i < urls.size(); i++) {
                    views.add(createUrlImageView(urls.get(i), i));
                }
            }
            setViews(views);
        }
    }

    /**
     * Works like createResImageView for a URL, with the request bound to the application context
     * rather than the hosting screen.
     */
    private ImageView createUrlImageView(String url, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (resourceId != 0) {
            Glide.with(getContext().getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(getContext().getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .into(imageView);
        }
        return imageView;
    }

    //    下面是关于ViewPager滑动的适配器.
    //    轮播图的ViewPager
    private ViewPager viewPager;

    public class BannerPagerAdapter extends PagerAdapter {

        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            //设置成最大,使用户看不到边界
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            if (views.size() > 0) {
                // Page position maps to views by modulo. A view is detached from this pager before
                // being added again, since destroyItem leaves every view in place and a view
                // cannot have two parents.
                v = views.get(position % views.size());
                //防界面销毁重复添加的判断.
                if (container.equals(v.getParent())) {
                    container.removeView(v);
                }
                container.addView(v);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    private int count;

    private BannerPagerAdapter pagerAdapter;

    public BannerPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * 滑动设置内容
     */
    private void setViews(List<View> views) {
        // The pager has to exist before setSliderTransformDuration below, which swaps the scroller
        // on this instance.
        viewPager = new ViewPager(getContext());
        addView(viewPager);
        //设置ViewPager的滑动动画时间
        setSliderTransformDuration(sliderDuration);
        //指示器层布局
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // These are RelativeLayout params, so the rules below place the indicator row against this
        // layout's edges.
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //指示器的位置,包括垂直位置和水平位置
        switch (indicatorPosition) {
            case centerBottom:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case centerTop:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case leftBottom:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
        }
        //设置的外边距
        params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        //将指示器层布局添加到轮播图中,按照相对布局
        addView(indicatorLayout, params);

        // There is one dot per image count, not per views entry, so two images give two dots while
        // views holds four.
        for (int i = 0; i < count; i++) {
            //设置指示器层布局子View为ImageView子类
            ImageView indicator = new ImageView(getContext());
            //设置指示器层布局的参数
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(lp);
            //设置指示器的四个方向上的填充
            indicator.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
            indicator.setImageDrawable(normalIndicator);
            indicatorLayout.addView(indicator);
        }
        //初始化Adapter,并添加到ViewPager中.
        pagerAdapter = new BannerPagerAdapter(views);
        // initPosition is the middle page rounded down to a multiple of count, so the first image
        // starts selected with over a billion pages on either side. Integer.MAX_VALUE / 2 is
        // 1073741823; for count 2 the remainder 1 is subtracted to give 1073741822, whose entry in
        // the four-view list is 2, image A.
        viewPager.setAdapter(pagerAdapter);
        //从中间位置开始,可以向两边无限滑动
        int initPosition = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % count);
        // 设置显示为最大的中间值
        viewPager.setCurrentItem(initPosition);
        //更新指示器
        updateIndicators(initPosition % count);
        //进行viewPager的页面监听,更换指示器.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position % count matches the image shown because views entry i holds image i %
                // count.
                updateIndicators(position % count);
            }
        });
        //开启自动更新服务
        startAutoPlay();
    }

    /**
     * 设置幻灯片的持续时间
     */
    public void setSliderTransformDuration(int duration) {
        // Replaces the pager's mScroller with a DurationScroller by reflection. If the
        // lookup or assignment throws, including when viewPager is still null, the trace is
        // printed and nothing changes.
        try {
            //获取ViewPager的滚动执行器declaredField
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            // A null interpolator lets Scroller use its built-in default easing.
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), null, duration);
            //替换ViewPager的滚动执行器
            declaredField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        // Stopping first removes an advance that is already queued.
        stopAutoPlay();
        // Turning it on queues nothing; the next startAutoPlay, touch release or window becoming
        // visible does.
        this.autoPlay = autoPlay;
    }

    /**
     * 开始自动播放,首先取消后开启.
     */
    public void startAutoPlay() {
        //开启自动更新服务前，首先停止自动更新服务
        stopAutoPlay();
        if (autoPlay) {
            // Removing first keeps at most one advance message queued, however often this is
            // called.
            autoPlayHandler.sendEmptyMessageDelayed(scrollMessage, autoPlayInterval);
        }
    }

    /**
     * 窗口显示的子视图的可见性发生更改时调用
     *
     * @param visibility 新的可见性-之一:{@link #VISIBLE}， {@link #INVISIBLE}或{@link #GONE}。
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Advancing pauses while the window is hidden and restarts with a full interval when it is
        // shown.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * 停止自动更新服务
     */
    public void stopAutoPlay() {
        // Messages are removed only while autoPlay is true; setAutoPlay stops before it changes
        // autoPlay.
        if (autoPlay) {
            autoPlayHandler.removeMessages(scrollMessage);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press pauses advancing, and a release or cancel restarts it with a full
                // interval. The event still goes on to the pager so it can be dragged.
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 更新指示器
     */
    private void updateIndicators(int position) {
        //保证指示器的数目和当前页面匹配.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
            // position is expected in 0..count-1; any other value leaves all dots in the normal
            // state.
            if (i == position) {
                indicator.setImageDrawable(selectedIndicator);
            } else {
                indicator.setImageDrawable(normalIndicator);
            }
        }
    }

    /**
     * The Handler binds to the looper of the thread that constructs the view, so advances run on
     * that thread.
     */
    private Handler autoPlayHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Each handled message schedules the next one, forming the auto-advance loop. With no
            // pager the message is dropped without a resend, which ends the loop.
            if (msg.what == scrollMessage && viewPager != null) {
                // This smooth scroll runs for sliderDuration through DurationScroller.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                //延时发送指定的消息代码,表示轮播间隔.
                autoPlayHandler.sendEmptyMessageDelayed(scrollMessage, autoPlayInterval);
            }
            return false;
        }
    });

    private OnBannerItemClickListener itemClickListener;

    /**
     * 设置监听
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 子项监听
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 自定义页面滚动的动画时间
     */
    public class DurationScroller extends Scroller {
        /**
         * 1000 ms is used only with the two-argument constructor; setSliderTransformDuration
         * passes sliderDuration.
         */
        private int duration = 1000;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public DurationScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        /*
         * 执行滚动,忽略传入的时长,使用自定义的时长
         * startX, startY:起始位置
         * dx, dy:需要滚动的距离
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // This overload would otherwise use Scroller's own default duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
