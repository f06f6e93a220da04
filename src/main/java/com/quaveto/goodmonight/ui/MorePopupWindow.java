/*
 * Full-screen popup that shows a blurred snapshot of the activity behind a group of action items
 * that animate in and out. show inflates the layout, wires the close button, queues the item enter
 * animations, sets the blurred background and displays the window. Tapping an item starts its
 * screen if the user is logged in, then animateItemsOut plays staggered exit slides and a
 * PopupDismissRunnable closes the window. The blur is cached after the first build, and show reads
 * statusBarHeight, which only updateSize sets.
 */
package com.quaveto.goodmonight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.activity.CreateCardActivity;
import com.quaveto.goodmonight.ui.activity.RecordWorldGoodnightActivity;
import com.quaveto.goodmonight.ui.activity.ShakeActivity;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.widget.blur.BlurUtil;
import com.umeng.analytics.MobclickAgent;

public class MorePopupWindow
  extends PopupWindow
  implements View.OnClickListener
{
  private Bitmap blurredBitmap = null;
  private Bitmap decorBitmap = null;
  private Handler handler = new Handler();
  private String logTag = MorePopupWindow.class.getSimpleName();
  Activity activity;
  RelativeLayout animWrap;
  private int screenHeight;
  private int screenWidth;
  private int statusBarHeight;
  
  public MorePopupWindow(Activity activity)
  {
    super(activity);
    this.activity = activity;
  }
  
  /**
   * Makes this window the click listener of each child except the close button. On API 11 and up,
   * each such child is also hidden and its ItemEnterRunnable is posted j * 50 ms later, so items
   * rise one after another; j counts the close button too. Older versions only get the listeners,
   * and items appear at once.
   */
  @SuppressLint({"NewApi"})
  private void animateItemsIn(ViewGroup group)
  {
    if (Build.VERSION.SDK_INT < 11)
    {
      for (int i = 0; i < group.getChildCount(); i++)
      {
        View localView = group.getChildAt(i);
        if (localView.getId() != R.id.more_window_close) {
          localView.setOnClickListener(this);
        }
      }
    }
    else
    {
      for (int j = 0; j < group.getChildCount(); j++)
      {
        View localView = group.getChildAt(j);
        if (localView.getId() != R.id.more_window_close)
        {
          localView.setOnClickListener(this);
          localView.setVisibility(View.INVISIBLE);
          this.handler.postDelayed(new ItemEnterRunnable(this, localView), j * 50);
        }
      }
    }
  }
  
  /**
   * Returns the cached bitmap when there is one, so later calls reuse the first snapshot even
   * after the activity has changed.
   */
  private Bitmap getBlurredBackground()
  {
    if (this.blurredBitmap != null) {
      return this.blurredBitmap;
    }
    long timeBegin = System.currentTimeMillis();
    View localView1 = activity.getWindow().getDecorView();
    localView1.setDrawingCacheEnabled(true);
    localView1.buildDrawingCache(true);
    this.decorBitmap = localView1.getDrawingCache();
    // Draw the screen at 1/8 size before blurring
    this.blurredBitmap = Bitmap.createBitmap((int)(this.decorBitmap.getWidth() / 8.0F), (int)(this.decorBitmap.getHeight() / 8.0F), Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(this.blurredBitmap);
    // Scaling by 0.125 fits the full decor bitmap into the one-eighth bitmap; a 1080x1920 screen
    // becomes 135x240 before the blur, which keeps the blur work small.
    localCanvas.scale(0.125F, 0.125F);
    Paint localPaint = new Paint();
    // Flag 2 is Paint.FILTER_BITMAP_FLAG, so the downscale is filtered and does not just pick
    // nearest pixels.
    localPaint.setFlags(2);
    localCanvas.drawBitmap(this.decorBitmap, 0.0F, 0.0F, localPaint);
    this.blurredBitmap = BlurUtil.blur(activity, this.blurredBitmap, (int)10.0F);

    Log.i(this.logTag, "blur time is:" + (System.currentTimeMillis() - timeBegin));

    return this.blurredBitmap;
  }
  
  /**
   * Exits run in reverse child order: child j waits (count - j - 1) * 30 ms, so with 5 children
   * index 4 starts at once and index 0 after 120 ms. Only the more_window_sound child schedules
   * the dismiss, at 80 + 30 * (count - j) ms; as child 4 of 5, that is 110 ms. On API 11 and up
   * the group needs that child for the window to close.
   */
  @SuppressLint({"NewApi"})
  final void animateItemsOut(ViewGroup group)
  {
    if (Build.VERSION.SDK_INT < 11)
    {
      for (int i = 0; i < group.getChildCount(); i++)
      {
        View localView = group.getChildAt(i);
        if (localView.getId() != R.id.more_window_close) {
          localView.setOnClickListener(this);
        }
      }
      // With no animations, the window is dismissed at once.
      dismiss();
    }
    else
    {
      for (int j = 0; j < group.getChildCount(); j++)
      {
        View localView = group.getChildAt(j);
        if (localView.getId() != R.id.more_window_close)
        {
          localView.setOnClickListener(this);
          this.handler.postDelayed(new ItemExitRunnable(this, localView), (group.getChildCount() - j - 1) * 30);
          if (localView.getId() == R.id.more_window_sound) {
            this.handler.postDelayed(new PopupDismissRunnable(this), (80 + 30 * (group.getChildCount() - j)));
          }
        }
      }
    }
  }
  
  /**
   * The top of the visible frame is taken as the status bar height, and the window is sized to the
   * full display metrics.
   */
  public void updateSize()
  {
    Rect localRect = new Rect();
    this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
    this.statusBarHeight = localRect.top;
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    setWidth(this.screenWidth);
    setHeight(this.screenHeight);
  }
  
  /**
   * A new layout is inflated on every call, so listeners and animations are set up again each
   * time, while the background comes from the cached blur.
   */
  public void show(View view)
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.window_bottom_more, null);
    setContentView(localRelativeLayout);
    ImageView closeButton = (ImageView)localRelativeLayout.findViewById(R.id.more_window_close);
    this.animWrap = ((RelativeLayout)localRelativeLayout.findViewById(R.id.layout_anim_wrap));
    closeButton.setOnClickListener(new PopupCloseListener(this));
    // Items are hidden and their enter slides queued before the window shows, so no item first
    // appears in its final place.
    animateItemsIn(this.animWrap);
    setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), getBlurredBackground()));
    setOutsideTouchable(true);
    setFocusable(true);
    // With BOTTOM gravity, the y offset is measured from the bottom edge, which lifts the window
    // by the status bar height.
    showAtLocation(view, Gravity.BOTTOM, 0, this.statusBarHeight);
  }
  
  /**
   * Every click, including one with an unmatched id or a failed login check, ends in
   * animateItemsOut, so the popup always closes.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.more_window_shake:
      if (AppUtils.ensureLoggedIn(this.activity))
      {
        MobclickAgent.onEvent(this.activity, "more_btn_shake");
        Intent localIntent3 = new Intent(this.activity, ShakeActivity.class);
        this.activity.startActivity(localIntent3);
      }
      break;
    case R.id.more_window_picture:
      if (AppUtils.ensureLoggedIn(this.activity))
      {
        Intent localIntent2 = new Intent(this.activity, CreateCardActivity.class);
        localIntent2.putExtra("goodnight_type", 3);
        localIntent2.putExtra("key_type", 2);
        this.activity.startActivity(localIntent2);
      }
      break;
    case R.id.more_window_sound:
      if (AppUtils.ensureLoggedIn(this.activity))
      {
        Intent localIntent1 = new Intent(this.activity, RecordWorldGoodnightActivity.class);
        localIntent1.putExtra("goodnight_type", 3);
        this.activity.startActivity(localIntent1);
      }
      break;
    }
    animateItemsOut(this.animWrap);
  }
}
