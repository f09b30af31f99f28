/*
 * Builds a tab bar and a fragment container inside a RelativeLayout, placing the bar on one of
 * four sides with the container beside it. The constructor sets default sizes and colors, lets XML
 * attributes override them, and then creates both views. setTabViewChild later fills the bar with
 * one icon-and-text child per BottomTabItem and adds the starting fragment. Tab clicks and
 * setCurrentItem both repaint every tab as unselected, highlight the chosen one and call
 * showOrHide, which hides the fragment at currentTabIndex and shows the one at index. Fragments
 * are tagged with their tab index as a string, which is how they are found again after recreation.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomTabLayout extends RelativeLayout {

    /**
     * All four constants resolve to RelativeLayout.LayoutParams values inherited from
     * ViewGroup.LayoutParams, so they are equally valid for the LinearLayout.LayoutParams built
     * below.
     */
    private final static int RWC = LayoutParams.WRAP_CONTENT;
    private final static int LWC = LayoutParams.WRAP_CONTENT;
    private final static int RMP = LayoutParams.MATCH_PARENT;
    private final static int LMP = LayoutParams.MATCH_PARENT;

    private Context mContext;

    /**
     * Tab
     */
    private int mTextViewSelColor;
    private int mTextViewUnSelColor;
    private int mTextViewSize;                  //导航文字大小
    /**
     * This is the bar's height when it sits at the top or bottom; when it sits at the left or
     * right, the same value becomes its width.
     */
    private int mTabViewHeight;
    private int mTabViewBackgroundColor;        //导航背景颜色
    /**
     * This is the gap in pixels between icon and text, applied as the text's top margin.
     */
    private int mImageViewTextViewMargin;
    private int mImageViewWidth;
    private int mImageViewHeight;
    /**
     * Only BOTTOM, LEFT, TOP and RIGHT are handled when laying out the bar and its tab children.
     */
    private int mTabViewGravity = Gravity.BOTTOM;
    /**
     * This is the tab shown first; setTabViewChild pulls a value that is not below the number of
     * tabs back to 0.
     */
    private int mTabViewDefaultPosition = 0;

    /**
     * Fragment
     */
    private FrameLayout mFragmentContainer;
    /**
     * Holds one child per tab, in the same order as mTabViewChildList, mFragments and
     * unselectedIconList, and the code addresses tabs by that shared index.
     */
    private LinearLayout tabview;

    private FragmentManager mSupportFragmentManager;
    /**
     * Null means a fresh start; otherwise initTabChildView reuses the fragments the manager
     * already restored.
     */
    private Bundle mSavedStated;


    private List<BottomTabItem> mTabViewChildList;
    /**
     * index is the tab requested by a click or by setCurrentItem, and currentTabIndex is the tab
     * whose fragment is showing; showOrHide brings the two back into line.
     */
    private int index = 0;           //当前选中Item位置
    private int currentTabIndex;                //当前选中Item位置
    private Fragment[] mFragments;              //Tab页面集合
    private List<String> unselectedIconList;
    private int[] mBottomIcons = {          //底部导航图标
            R.drawable.icon_home_selected,R.drawable.icon_category_selected,R.drawable.icon_member_selected,
            R.drawable.icon_cart_selected,R.drawable.icon_mine_selected
    };

    private OnTabChildClickListener listener = null;


    public BottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before the XML attributes so that only attributes present in XML replace
     * them, and the views are built last because feedTabViewAttr reads the final gravity and
     * height.
     */
    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultAttrs(context);
        initCustomAttrs(context, attrs);
        this.mContext = context;
        initView(context);
    }

    // 初始化默认属性
    private void initDefaultAttrs(Context context) {
        mTextViewSelColor = Color.rgb(252, 88, 17);
        mTextViewUnSelColor = Color.rgb(129, 130, 149);
        mTabViewBackgroundColor = Color.rgb(255, 255, 255);
        mTabViewHeight = SizeUtils.dp2px(60);
        mImageViewTextViewMargin = SizeUtils.dp2px(2);
        mTextViewSize = SizeUtils.sp2px(26);
        mImageViewWidth = SizeUtils.dp2px(50);
        mImageViewHeight = SizeUtils.dp2px(50);
    }

    // 初始化xml中设置的属性  obtainStyledAttrs方法会往typedArray中塞入View对应的属性的位置
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        // getIndexCount covers only the attributes actually given, so the rest keep their
        // defaults; the array is recycled once it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabLayout);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            initCustomAttr(attr, typedArray);
        }
        typedArray.recycle();
    }

    /**
     * Each recognised attribute overwrites one field and falls back to that field's current value;
     * dimensions arrive already converted to pixels.
     */
    private void initCustomAttr(int attr, TypedArray a) {
        if (attr == R.styleable.BottomTabLayout_tab_textViewSelColor) {
            mTextViewSelColor = a.getColor(attr, mTextViewSelColor);
        } else if (attr == R.styleable.BottomTabLayout_tab_textViewUnSelColor) {
            mTextViewUnSelColor = a.getColor(attr, mTextViewUnSelColor);
        } else if (attr == R.styleable.BottomTabLayout_tab_tabViewBackgroundColor) {
            mTabViewBackgroundColor = a.getColor(attr, mTabViewBackgroundColor);
        } else if (attr == R.styleable.BottomTabLayout_tab_tabViewHeight) {
            mTabViewHeight = a.getDimensionPixelSize(attr, mTabViewHeight);
        } else if (attr == R.styleable.BottomTabLayout_imageViewTextViewMargin) {
            mImageViewTextViewMargin = a.getDimensionPixelSize(attr, mImageViewTextViewMargin);
        } else if (attr == R.styleable.BottomTabLayout_tab_textViewSize) {
            mTextViewSize = a.getDimensionPixelSize(attr, mTextViewSize);
        } else if (attr == R.styleable.BottomTabLayout_tab_imageViewWidth) {
            mImageViewWidth = a.getDimensionPixelSize(attr, mImageViewWidth);
        } else if (attr == R.styleable.BottomTabLayout_tab_imageViewHeight) {
            mImageViewHeight = a.getDimensionPixelSize(attr, mImageViewHeight);
        } else if (attr == R.styleable.BottomTabLayout_tab_tabViewGravity) {
            mTabViewGravity = a.getInt(attr, mTabViewGravity);
        } else if (attr == R.styleable.BottomTabLayout_tab_tabViewDefaultPosition) {
            // Moving both selection indices here means the first showOrHide compares against this
            // tab.
            mTabViewDefaultPosition = a.getInteger(attr, mTabViewDefaultPosition);
            index=mTabViewDefaultPosition;
            currentTabIndex=mTabViewDefaultPosition;
        }
    }

    private void initView(Context context) {
        feedTabViewAttr(context);
    }

    /**
     * Creates the bar and the container and positions them against each other with RelativeLayout
     * rules; the bar's id is what lets the container refer to it. For example, BOTTOM with a
     * height of 60dp gives a full-width bar 60dp tall at the bottom, and the container fills the
     * space above it.
     */
    private void feedTabViewAttr(Context context) {
        tabview = new LinearLayout(context);
        tabview.setId(R.id.tabview_id);
        mFragmentContainer = new FrameLayout(context);
        mFragmentContainer.setId(R.id.tabview_fragment_container);
        LayoutParams flp = new LayoutParams(LMP, RMP);
        LayoutParams nlp = null;
        if (mTabViewGravity == Gravity.BOTTOM) {
            nlp = new LayoutParams(LMP, mTabViewHeight);
            tabview.setOrientation(LinearLayout.HORIZONTAL);
            nlp.addRule(ALIGN_PARENT_BOTTOM);
            flp.addRule(RelativeLayout.ABOVE, R.id.tabview_id);
        } else if (mTabViewGravity == Gravity.LEFT) {
            nlp = new LayoutParams(mTabViewHeight, RMP);
            tabview.setOrientation(LinearLayout.VERTICAL);
            nlp.addRule(ALIGN_PARENT_LEFT);
            flp.addRule(RelativeLayout.RIGHT_OF, R.id.tabview_id);
        } else if (mTabViewGravity == Gravity.TOP) {
            nlp = new LayoutParams(LMP, mTabViewHeight);
            tabview.setOrientation(LinearLayout.HORIZONTAL);
            nlp.addRule(ALIGN_PARENT_TOP);
            flp.addRule(RelativeLayout.BELOW, R.id.tabview_id);
        } else if (mTabViewGravity == Gravity.RIGHT) {
            nlp = new LayoutParams(mTabViewHeight, RMP);
            tabview.setOrientation(LinearLayout.VERTICAL);
            nlp.addRule(ALIGN_PARENT_RIGHT);
            flp.addRule(RelativeLayout.LEFT_OF, R.id.tabview_id);
        }
        tabview.setLayoutParams(nlp);
        tabview.setBackgroundColor(mTabViewBackgroundColor);
        tabview.setBackgroundResource(R.drawable.bottom_nav);
        mFragmentContainer.setLayoutParams(flp);
        // Both views are added at this point, and the bar stays empty until setTabViewChild runs.
        addView(tabview);
        addView(mFragmentContainer);

    }

    /**
     * Called from setTabViewChild once the item list, fragment manager and saved state are stored,
     * because it reads all three.
     */
    private void initTabChildView() {
        // 设置 TabChild本身
        tabview.removeAllViews();
        unselectedIconList = new ArrayList<>();
        // Starts from each item's own fragment; the restore branch below replaces a slot whenever
        // the manager already holds a fragment under that index tag.
        mFragments=new Fragment[mTabViewChildList.size()];
        for (int i = 0; i < mFragments.length; i++) {
            BottomTabItem tabItem = mTabViewChildList.get(i);
            mFragments[i]=tabItem.getFragment();
        }
        //这里需要添加activity销毁 恢复之后的Tab位置的重置
        if (mSavedStated == null) {
            if(mTabViewDefaultPosition>=mTabViewChildList.size()){
                // On a fresh start only the starting fragment is added now, tagged with its index;
                // the other fragments are added the first time showOrHide selects them.
                mSupportFragmentManager.beginTransaction().add(R.id.tabview_fragment_container, mFragments[0], "0").show(mFragments[0]).commit();
            }else{
                mSupportFragmentManager.beginTransaction().add(R.id.tabview_fragment_container, mFragments[mTabViewDefaultPosition], mTabViewDefaultPosition + "").show(mFragments[mTabViewDefaultPosition]).commit();
            }
        } else {

            // After recreation the manager already holds the old fragments; each one is hidden and
            // reused under its tag so no duplicates get added. The highlighted tab (the default
            // position) is then shown, added first if it never was.
            for (int i = 0; i < mTabViewChildList.size(); i++) {
                Fragment fragment = mSupportFragmentManager.findFragmentByTag(i+"");
                if(fragment!=null&&fragment.isAdded()) {
                    Log.d("layout", fragment.getClass().getName() + " ====> " + i);
                    mSupportFragmentManager.beginTransaction().hide(fragment).commit();
                    mFragments[i]=fragment;
                }
            }
            FragmentTransaction restore = mSupportFragmentManager.beginTransaction();
            if (!mFragments[currentTabIndex].isAdded()) {
                restore.add(R.id.tabview_fragment_container, mFragments[currentTabIndex], currentTabIndex + "");
            }
            restore.show(mFragments[currentTabIndex]).commit();

        }

        for (int i = 0; i < mTabViewChildList.size(); i++) {

            final BottomTabItem bottomTabItem = mTabViewChildList.get(i);

            // One vertical child per tab, with the icon above the text.
            LinearLayout lLayout = new LinearLayout(getContext());
            lLayout.setGravity(Gravity.CENTER);
            lLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lllp = null;

            // Each tab gets weight 1 and zero length along the bar, so the tabs share it equally:
            // five tabs on a 1080px wide bottom bar get 216px each.
            if (mTabViewGravity == Gravity.BOTTOM) {
                lllp = new LinearLayout.LayoutParams(0, LMP, 1.0F);
                lllp.gravity = Gravity.CENTER_HORIZONTAL;
            } else if (mTabViewGravity == Gravity.LEFT) {
                lllp = new LinearLayout.LayoutParams(LMP, 0, 1.0F);
                lllp.gravity = Gravity.CENTER_VERTICAL;
            } else if (mTabViewGravity == Gravity.TOP) {
                lllp = new LinearLayout.LayoutParams(0, LMP, 1.0F);
                lllp.gravity = Gravity.CENTER_HORIZONTAL;
            } else if (mTabViewGravity == Gravity.RIGHT) {
                lllp = new LinearLayout.LayoutParams(LMP, 0, 1.0F);
                lllp.gravity = Gravity.CENTER_VERTICAL;
            }

            lLayout.setLayoutParams(lllp);

            final ImageView imageview = new ImageView(getContext());
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(mImageViewWidth, mImageViewHeight);
            ivlp.gravity = Gravity.CENTER;
            imageview.setLayoutParams(ivlp);
            // The selected icon is loaded first and is then replaced below according to which tab
            // starts highlighted.
            ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewSelIcon(),imageview);
            // Stored by index so resetAll can restore each tab's unselected icon; the index in
            // this list must match the child order in tabview.
            unselectedIconList.add(bottomTabItem.getImageViewUnSelIcon());
            lLayout.addView(imageview);     // 添加imageView到其内部线性布局中


            final TextView textview = new TextView(getContext());
            textview.setText(bottomTabItem.getTextViewText());
            textview.setTextColor(mTextViewUnSelColor);
            // The size is given in raw pixels because mTextViewSize is stored in pixels.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViewSize);
            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LWC, RWC);
            tvlp.gravity = Gravity.CENTER;
            tvlp.topMargin = mImageViewTextViewMargin;
            textview.setLayoutParams(tvlp);

            lLayout.addView(textview);

            tabview.addView(lLayout);


            // Copied into a final local so that the click listener keeps this tab's own position.
            final int currentPosition = i;
            // Paints the starting tab as selected and the others as unselected; when the default
            // position is not below the tab count, only the first tab is repainted, as selected.
            if(mTabViewDefaultPosition>=mTabViewChildList.size()){
                if(i==0){
                    ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewSelIcon(),imageview);
                    textview.setText(bottomTabItem.getTextViewText());
                    textview.setTextColor(mTextViewSelColor);
                }
            }else{
                if (mTabViewDefaultPosition == i) {
                    ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewSelIcon(),imageview);
                    textview.setText(bottomTabItem.getTextViewText());
                    textview.setTextColor(mTextViewSelColor);
                }else {
                    ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewUnSelIcon(),imageview);
                    textview.setText(bottomTabItem.getTextViewText());
                    textview.setTextColor(mTextViewUnSelColor);
                }
            }
            // The listener is called only after the fragment switch has been requested, so it runs
            // with the new tab already chosen.
            lLayout.setOnClickListener(new OnClickListener() { // 侦听BottomLayout的点击事件
                @Override
                public void onClick(View v) {
                    // 当点击了bottomLayout的时候
                    resetAll(); // 重置全部状态
                    ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewSelIcon(),imageview);
                    textview.setText(bottomTabItem.getTextViewText());
                    textview.setTextColor(mTextViewSelColor);
                    index=currentPosition;
                    showOrHide();       // 隐藏其它所有Fragment  显示当前点击的Fragment
                    if (listener != null) {     // 交给使用者自己做后面的事情
                        listener.onTabChildClick(currentPosition, imageview, textview);
                    }
                }
            });
        }
    }

    /**
     * Selects a tab from code the same way a click does, but without calling the listener. item
     * must be a valid tab index, and the method does nothing before any tabs have been set.
     */
    public void setCurrentItem(int item){
        if(mTabViewChildList==null||mTabViewChildList.size()==0){
            return;
        }
        resetAll();
        BottomTabItem bottomTabItem = mTabViewChildList.get(item);
        View view = tabview.getChildAt(item);
        LinearLayout lLayout=null;
        // The tab children built here are LinearLayouts; a child that is some other ViewGroup is
        // expected to hold the LinearLayout as its first child.
        if(view instanceof LinearLayout){
            lLayout = (LinearLayout) view;
        }else{
            lLayout = (LinearLayout) ((ViewGroup)view).getChildAt(0);
        }
        // The icon is child 0 and the text child 1, matching the order in which initTabChildView
        // adds them.
        ImageView imageview = (ImageView) lLayout.getChildAt(0);
        TextView textview = (TextView) lLayout.getChildAt(1);
        ImageLoaderManager.getInstance().loadImage(mContext,bottomTabItem.getImageViewSelIcon(),imageview);
        textview.setText(bottomTabItem.getTextViewText());
        textview.setTextColor(mTextViewSelColor);
        index=item;
        showOrHide();

    }

    /**
     * Stores the items, fragment manager and saved state, pulls an out-of-range default position
     * back to 0, and then builds the tabs and the starting fragment.
     */
    public void setTabViewChild(List<BottomTabItem> bottomTabItems, FragmentManager fm, Bundle savedInstanceState) {
        this.mTabViewChildList = bottomTabItems;    // 设置TabViewChild
        this.mSupportFragmentManager = fm;
        this.mSavedStated = savedInstanceState;
        if(mTabViewDefaultPosition>=mTabViewChildList.size()){
            index=0;
            currentTabIndex = 0;
            mTabViewDefaultPosition=0;
        }
        initTabChildView();
    }

    /**
     * Only tabs and fragments set up by a later setTabViewChild use this position.
     */
    public void setTabViewDefaultPosition(int position){
        mTabViewDefaultPosition=position;
        index=mTabViewDefaultPosition;
        currentTabIndex=mTabViewDefaultPosition;
    }

    /**
     * Each tab child at position i is repainted with unselectedIconList entry i, so that list has
     * to stay aligned with the bar's children.
     */
    private void resetAll() {   // 重置全部
        for (int i = 0; i < tabview.getChildCount(); i++) {     // 设置各个TabChild的图标文字颜色

            if (tabview.getChildAt(i) instanceof LinearLayout) {
                LinearLayout lLayout = (LinearLayout) tabview.getChildAt(i);
                for (int j = 0; j < lLayout.getChildCount(); j++) {
                    ImageView imageview = (ImageView) lLayout.getChildAt(0);
                    TextView textview = (TextView) lLayout.getChildAt(1);
                    ImageLoaderManager.getInstance().loadImage(mContext,unselectedIconList.get(i),imageview);
                    textview.setTextColor(mTextViewUnSelColor);
                }
            }else{
                LinearLayout lLayout = (LinearLayout) ((ViewGroup)tabview.getChildAt(i)).getChildAt(0);
                ImageView imageview = (ImageView) lLayout.getChildAt(0);
                TextView textview = (TextView) lLayout.getChildAt(1);
                ImageLoaderManager.getInstance().loadImage(mContext,unselectedIconList.get(i),imageview);
                textview.setTextColor(mTextViewUnSelColor);
            }
        }
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabChildClickListener {  // 抽象底部导航栏的点击事件  交给主页面去做
        void onTabChildClick(int position, ImageView imageView, TextView textView);
    }

    /**
     * Hides the fragment at currentTabIndex and shows the one at index, adding it under tag index
     * first if needed. Example: with 0 showing, clicking tab 2 hides 0, adds fragment 2 as "2",
     * shows it and sets currentTabIndex to 2; clicking tab 2 again changes nothing.
     * commitAllowingStateLoss lets the switch go through even after the host has saved its state.
     */
    private void showOrHide(){
        if(currentTabIndex != index){
            final FragmentTransaction mFragmentTransaction = mSupportFragmentManager.beginTransaction();
            mFragmentTransaction.hide(mFragments[currentTabIndex]);
            if(!mFragments[index].isAdded()){
                mFragmentTransaction.add(R.id.tabview_fragment_container,mFragments[index],index+"");
            }
            mFragmentTransaction.show(mFragments[index]).commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }

    // 设置获得 Selected Color
    public void setTextViewSelectedColor(int selectedColor){
        // Only stored; tabs already built pick up the new color the next time a click,
        // setCurrentItem or setTabViewChild paints them.
        this.mTextViewSelColor = selectedColor;
    }
    // 设置获得 UnSelected Color
    public void setTextViewUnSelectedColor(int unSelectedColor){
        this.mTextViewUnSelColor = unSelectedColor;
    }
    // 设置G获得 tabView BackgroundColor
    public void setTabViewBackgroundColor(int bgColor){
        this.mTabViewBackgroundColor = bgColor;
        // Unlike most setters here, this one also applies the color to the existing bar.
        this.tabview.setBackgroundColor(mTabViewBackgroundColor);
    }
    // 设置 获得Tab Height
    public void setTabViewHeight(int height){
        // mTabViewHeight is read only while the constructor builds the bar, so a value set here
        // does not resize the bar.
        this.mTabViewHeight = height;
    }
    // 设置  获得ImageView TextView之间的Margin
    public void setImageViewTextViewMargin(int margin){
        this.mImageViewTextViewMargin = margin;
    }
    // 设置 获得TextView Size
    public void setTextViewSize(int size){
        // Unlike the XML attribute, which arrives in pixels, this takes sp and converts it to
        // pixels here.
        this.mTextViewSize= SizeUtils.sp2px(size);
    }
    // 设置  获得ImageView Width Height
    public void setImageViewWidth(int width){
        this.mImageViewWidth = width;
    }
    public void setImageViewHeight(int height){
        this.mImageViewHeight = height;
    }
    public void setTabViewGravity(int gravity){
        // The bar's side and orientation were fixed in the constructor; only tab children built
        // later use the new gravity.
        this.mTabViewGravity = gravity;
    }
    // 获得mFragmentContainer
    public FrameLayout getFragmentContainer(){
        // Fragments are added to this container by its id.
        return mFragmentContainer;
    }
    // 获得tabview
    public LinearLayout getTabContainer(){
        return tabview;
    }


}
