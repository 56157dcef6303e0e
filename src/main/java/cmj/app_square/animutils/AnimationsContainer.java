/*
 * Plays a frame-by-frame animation on an ImageView from a resource array of drawable ids, swapping
 * frames on a Handler loop. A shared instance holds the array id and frame rate, and getInstance
 * overwrites both on every call. newAnimation reads these settings to build an AnimationPlayer,
 * which shows the first frame at once. start then posts a self-reposting task that decodes each
 * next frame into one reused bitmap until stop is called or the view is gone, and then the
 * optional stopped listener is told.
 */
package cmj.app_square.animutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.common.BaseApplication;

import java.lang.ref.SoftReference;

/**
 * 封装帧动画
 */
public class AnimationsContainer {

    public int frameRate = 58;                         // 动画帧率
    public int animArrayId = R.array.loading_anim;     // 图片素材数组
    public Context context = BaseApplication.getInstance().getBaseContext();
    /**
     * Shared by all getInstance callers, so a later call changes the settings that the next
     * newAnimation uses for every caller.
     */
    public static AnimationsContainer instance;        // 单例实例

    public AnimationsContainer() {
    }

    public static AnimationsContainer getInstance(int animId, int frameRate) {
        if (instance == null)
            instance = new AnimationsContainer();
        instance.setAnimation(animId, frameRate);
        return instance;
    }

    /**
     * Creates a new animation player
     *
     * @param imageView
     *            The image view control that will be used to display the
     *            animation
     * @return The animation player created
     */
    public AnimationPlayer newAnimation(ImageView imageView) {
        // Frame ids are resolved now, so changing animArrayId later does not affect a player that
        // already exists.
        return new AnimationPlayer(imageView,
                getAnimationIds(animArrayId),
                frameRate);
    }

    /**
     * 获取指定id数组中的资源ID
     */
    public final int[] getAnimationIds(int arrayId) {
        final TypedArray ta = context.getResources()
                .obtainTypedArray(arrayId);
        int[] animationIds = new int[ta.length()];
        for (int i = 0; i < animationIds.length; i++) {
            animationIds[i] = ta.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after every id has been copied into the int array.
        ta.recycle();
        return animationIds;
    }

    public void setAnimation(int animId, int frameRate) {
        this.animArrayId = animId;
        this.frameRate = frameRate;
    }

    /**
     * 利用Handler消息机制抛出一个帧动画帧转换消息
     */
    public class AnimationPlayer {
        public int[] frameIds;                // 帧素材数组
        public int frameDelay;        // 帧之间的延时
        public int frameIndex;        // 当前帧下标
        public boolean running;
        public boolean scheduled;
        public BitmapFactory.Options decodeOptions; // Bitmap设置选项
        public Bitmap currentBitmap = null;
        /**
         * Created on the thread that builds the player, so frame ticks run on that thread's
         * Looper.
         */
        public Handler handler = new Handler();

        public OnAnimationStoppedListener stoppedListener;

        /**
         * Soft reference, so the player does not keep the view alive; once it is cleared the loop
         * stops.
         */
        public SoftReference<ImageView> imageViewRef; // 软引用

        public AnimationPlayer(ImageView imageView, int[] frameResIds, int fps) {
            this.frameIds = frameResIds;
            this.frameIndex = -1;
            this.imageViewRef = new SoftReference<ImageView>(imageView);
            this.running = false;
            this.scheduled = false;
            // Integer division: 58 fps gives 1000 / 58 = 17 ms per frame. fps must be positive,
            // because 0 throws ArithmeticException.
            this.frameDelay = 1000 / fps;

            // frameIds must hold at least one id; the first frame is shown at once, before start
            // is ever called.
            imageView.setImageResource(this.frameIds[0]);

            // 第一帧图片，用于创建可复用的Bitmap
            Bitmap firstBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            // The first frame must decode to a BitmapDrawable. Its size and config define the
            // blank bitmap that later decodes reuse through inBitmap, and that reuse needs
            // inMutable.
            currentBitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                    firstBitmap.getHeight(), firstBitmap.getConfig());

            // 对以后的帧设置Options
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inBitmap = currentBitmap;
            decodeOptions.inMutable = true;
            decodeOptions.inSampleSize = 1;
        }

        public final int nextFrameId() {
            // frameIndex starts at -1, so the first call returns index 0; with three frames the
            // sequence is 0, 1, 2, 0, 1 and so on.
            frameIndex++;
            if (frameIndex >= frameIds.length)
                frameIndex = 0;
            return this.frameIds[frameIndex];
        }

        /**
         * 设置动画停止的监听器
         */
        public void setStoppedListener(OnAnimationStoppedListener onAnimationStoppedListener){
            this.stoppedListener = onAnimationStoppedListener;
        }

        /**
         * 开始一个帧动画，利用Handler循环投递实现逐帧播放
         */
        public synchronized void start() {
            // running is set before the scheduled check, so start after stop, while a task is
            // still pending, revives that pending loop instead of posting a second one.
            running = true;
            if (scheduled)
                return;
            Runnable nextFrameTask = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = imageViewRef.get();
                    // The loop ends when stop cleared running or the soft reference was cleared;
                    // nothing is reposted and the listener fires once.
                    if (!running || imageView == null) {
                        scheduled = false;
                        if(stoppedListener != null)
                            stoppedListener.AnimationStopped();
                        return;
                    }
                    scheduled = true;
                    // The next tick is queued before decoding, so the loop goes on even when a
                    // decode fails below.
                    handler.postDelayed(this, frameDelay);
                    // While the view is hidden the loop keeps ticking, but the frame index does
                    // not advance.
                    if (imageView.isShown()) {
                        int imageResId = nextFrameId();            // 获取依次加载的要绘制的图片id
                        if (currentBitmap != null) {
                            // 复用currentBitmap的内存解码下一帧
                            Bitmap nextBitmap;
                            try {
                                nextBitmap = BitmapFactory.decodeResource(
                                        imageView.getResources(), imageResId,
                                        decodeOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                                nextBitmap = null;
                            }
                            if (nextBitmap != null)
                                imageView.setImageBitmap(nextBitmap);  // 设置ImageView的内容
                            else {
                                // A failed decode loads the frame the plain way and releases the
                                // shared bitmap; with currentBitmap now null, every later frame
                                // takes the setImageResource branch.
                                imageView.setImageResource(imageResId);
                                currentBitmap.recycle();               // 回收图片内存
                                currentBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(imageResId);
                        }
                    }
                }
            };
            handler.post(nextFrameTask);
        }

        public synchronized void stop() {
            // Only clears the flag. The pending task sees it on its next tick, up to one
            // frameDelay later, then stops and notifies the listener.
            running = false;
        }
    }

    public interface OnAnimationStoppedListener{
        void AnimationStopped();
    }
}
