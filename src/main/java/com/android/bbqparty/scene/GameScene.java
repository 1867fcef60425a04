/*
 * Base scene for the game. start stores the bundle and begins loading asynchronously: the work
 * step shows the loading view and runs loadSource, and the completion step hides the view, then
 * runs loadSourceComplete followed by complete on the UI thread. Nearly every other method
 * forwards to the GameActivity set by setActivity, so that must be called before start or any
 * helper. The class also keeps per-scene caches of texture regions keyed by file path and has
 * layout helpers that place shapes from the camera size. Its toast and entity-removal helpers
 * defer their work through runnables.
 */
package com.android.bbqparty.scene;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.bbqparty.activity.GameActivity;
import com.android.bbqparty.misc.AsyncTaskLoader;
import com.android.bbqparty.misc.IAsyncCallback;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Scene 扩展
 *
 */
public abstract class GameScene extends Scene
{
    /**
     * Set by start before loading begins, so loadSource and the later hooks can read it; start
     * does not check it for null.
     */
    protected Bundle mBundle;

    private GameActivity mGameActivity;
    /**
     * Duration handed to Toast.makeText; every showToast call overwrites it.
     */
    private int mToastTime = 2;
    /**
     * One runnable is reused for every toast, and it reads the text and duration when it runs, not
     * when it is posted.
     */
    private ToastRunnable mToastRunnable = new ToastRunnable();

    /**
     * Both caches are keyed only by file path, so the first request for a file decides its atlas
     * size and tile grid.
     */
    private HashMap<String, TiledTextureRegion> mTTRHash = new HashMap<String, TiledTextureRegion>();
    private HashMap<String, TextureRegion> mTRHash = new HashMap<String, TextureRegion>();

    /**
     * Declared final, so subclasses customize loading through the abstract hooks rather than start
     * itself; mBundle is set before init so loading can read it.
     */
    public final void start(Bundle pBundle)
    {
        mBundle = pBundle;

        init();
    }

    /**
     * scene 异步初始化
     */
    private void init()
    {
        // The loading view is shown inside the work step and hidden in the completion step, so it
        // brackets exactly the loadSource call.
        IAsyncCallback loaderCallback = new IAsyncCallback()
        {
            public void workToDo()
            {
                showLoading();

                loadSource();
            }

            public void onComplete()
            {
                hideLoading();

                // loadSourceComplete and complete run together on the UI thread, in that order,
                // once the completion step is reached.
                mGameActivity.runOnUiThread(mLoadSourceComplete);
            }
        };

        AsyncTaskLoader loader = new AsyncTaskLoader();
        loader.execute(loaderCallback);
    }

    Runnable mLoadSourceComplete = new Runnable()
    {
        @Override
        public void run()
        {
            loadSourceComplete();

            complete();
        }
    };

    /**
     * Subclass hooks: loadSource runs as the async work, loadSourceComplete then complete run once
     * it is done, and shutdown runs first in stop; nothing in this class calls prepare.
     */
    protected abstract void loadSource();

    protected abstract void loadSourceComplete();

    public abstract void prepare();

    public abstract void complete();

    protected abstract void shutdown();

    /**
     * Declared final; shutdown runs before finalize and the garbage collection request.
     */
    public final void stop()
    {
        shutdown();

        try
        {
            // finalize is declared to throw Throwable, which is why the block catches Throwable;
            // any failure is printed and stop still returns normally.
            this.finalize();

            System.gc();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取TopLayer的容器
     *
     * @return
     */
    protected RelativeLayout getTopLayer()
    {
        return mGameActivity.getTopLayer();
    }

    /**
     * 返回Activity
     *
     * @return
     */
    public GameActivity getActivity()
    {
        return mGameActivity;
    }

    /**
     * 设置Activity引用
     *
     * @param pGameActivity
     */
    public void setActivity(GameActivity pGameActivity)
    {
        mGameActivity = pGameActivity;
    }

    public void showLoading()
    {
        mGameActivity.showLoading();
    }

    public void hideLoading()
    {
        mGameActivity.hideLoading();
    }

    public TextureRegion createTR(BitmapTextureAtlas pContainer, String pFilePath, int pPX, int pPY)
    {
        return mGameActivity.createTR(pContainer, pFilePath, pPX, pPY);
    }

    public TextureRegion getTR(String pFilePath)
    {
        return mGameActivity.getTR(pFilePath);
    }

    public TiledTextureRegion createTTR(BitmapTextureAtlas pContainer, String pFilePath, int pPX, int pPY, int pColumns, int pRows)
    {
        return mGameActivity.createTTR(pContainer, pFilePath, pPX, pPY, pColumns, pRows);
    }

    public TiledTextureRegion getTTR(String pFilePath)
    {
        return mGameActivity.getTTR(pFilePath);
    }

    public Music createMusic(String pFilepPath)
    {
        return mGameActivity.createMusic(pFilepPath);
    }

    public Sound createSound(String pFilepPath)
    {
        return mGameActivity.createSound(pFilepPath);
    }

    protected void cache()
    {
        mGameActivity.cacheScene(this);
    }

    protected void uncache()
    {
        mGameActivity.removeSceneCache(this);
    }

    public void loadTR(BitmapTextureAtlas pTexture)
    {
        mGameActivity.loadTR(pTexture);
    }

    public void loadFont(Font pFont)
    {
        mGameActivity.loadFont(pFont);
    }

    /**
     * 手机屏幕宽度
     * @return
     */
    protected int getCameraWidth()
    {
        return mGameActivity.getCameraWidth();
    }

    /**
     * 手机屏幕高度
     * @return
     */
    protected int getCameraHeight()
    {
        return mGameActivity.getCameraHeight();
    }

    /**
     * 自动居中，设置左上角坐标点
     * @param pShape
     */
    protected void center(RectangularShape pShape)
    {
        // Centers the shape within the camera; e.g. an 800x480 camera and a 200x100 shape give
        // position (300, 190).
        float pX = (getCameraWidth() - pShape.getWidth()) / 2;
        float pY = (getCameraHeight() - pShape.getHeight()) / 2;

        pShape.setPosition(pX, pY);
    }

    /**
     * 自动水平居中
     * @param pTexture
     * @return
     */
    protected float getCenterX(TextureRegion pTexture)
    {
        return (getCameraWidth() - pTexture.getWidth()) / 2;
    }

    /**
     * 自动垂直居中
     * @param pTexture
     * @return
     */
    protected float getCenterY(TextureRegion pTexture)
    {
        return (getCameraHeight() - pTexture.getHeight()) / 2;
    }

    /**
     * 自动水平居中
     * @param pTiledTTexture
     * @return
     */
    protected float getCenterX(TiledTextureRegion pTiledTTexture)
    {
        return (getCameraWidth() - pTiledTTexture.getTileWidth()) / 2;
    }

    /**
     * 自动垂直居中
     * @param pTiledTTexture
     * @return
     */
    protected float getCenterY(TiledTextureRegion pTiledTTexture)
    {
        return (getCameraHeight() - pTiledTTexture.getTileHeight()) / 2;
    }

    /**
     * 自动水平居中
     * @param pSprite
     * @return
     */
    protected float getCenterX(Sprite pSprite)
    {
        return (getCameraWidth() - pSprite.getWidth()) / 2;
    }

    /**
     * 自动垂直居中
     * @param pSprite
     * @return
     */
    protected float getCenterY(Sprite pSprite)
    {
        return (getCameraHeight() - pSprite.getHeight()) / 2;
    }

    /**
     * 右上角对齐
     * @param pShape
     * @param pFixPX
     * @param pFixPY
     */
    protected void rightTop(RectangularShape pShape, float pFixPX, float pFixPY)
    {
        // The right edge meets the camera edge and pFixPX then shifts it; e.g. camera width 800,
        // shape width 100 and pFixPX -10 give x 690, while y is pFixPY as given.
        float pX = (getCameraWidth() - pShape.getWidth()) + pFixPX;
        float pY = pFixPY;
        pShape.setPosition(pX, pY);
    }

    /**
     * 右下角对齐
     * @param pShape
     * @param pFixPX
     * @param pFixPY
     */
    protected void rightBottom(RectangularShape pShape, float pFixPX, float pFixPY)
    {
        // Works like rightTop, but the bottom edge is aligned too and pFixPY offsets from it.
        float pX = (getCameraWidth() - pShape.getWidth()) + pFixPX;
        float pY = (getCameraHeight() - pShape.getHeight()) + pFixPY;
        pShape.setPosition(pX, pY);
    }

    /**
     * 水平居中，纵坐标为pPY
     * @param pShape
     */
    protected void hCenter(RectangularShape pShape, float pPY)
    {
        float pX = (getCameraWidth() - pShape.getWidth()) / 2;
        float pY = pPY;

        pShape.setPosition(pX, pY);
    }

    protected void setScene(GameScene pScene)
    {
        mGameActivity.setScene(pScene);
    }

    public void removeEntity(Entity pEntity)
    {
        // Detaching is deferred: postRunnable queues it on the scene, and detachSelf runs later
        // rather than inside this call.
        RemoveEntityRunnable re = new RemoveEntityRunnable(pEntity);
        postRunnable(re);
    }

    class RemoveEntityRunnable implements Runnable
    {
        private Entity mEntity;

        public RemoveEntityRunnable(Entity pEntity)
        {
            mEntity = pEntity;
        }

        public void run()
        {
            mEntity.detachSelf();
        }
    }

    /**
     * Show a toast with time 2
     * @param pText
     */
    public void showToast(String pText)
    {
        // The default duration of 2 goes straight to Toast.makeText.
        showToast(pText, 2);
    }

    /**
     * Show toast
     * @param pText
     * @param pTime
     */
    public void showToast(String pText, int pTime)
    {
        // Both fields are set before posting because the shared runnable reads them only when the
        // UI thread runs it. Two calls made close together can therefore both show the later text.
        mToastTime = pTime;

        mToastRunnable.mToastText = pText;

        mGameActivity.runOnUiThread(mToastRunnable);
    }

    class ToastRunnable implements Runnable
    {
        public String mToastText = "";

        @Override
        public void run()
        {
            Toast.makeText(mGameActivity, mToastText, mToastTime).show();
        }
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    public void onReturnClick()
    {
    }

    public void onPauseGame()
    {

    }

    public void onResumeGame()
    {

    }

    public void setBackground(TextureRegion pBG)
    {
        // The region is wrapped in a sprite at the origin and shown at its own size.
        SpriteBackground backgroundSP = new SpriteBackground(new Sprite(0, 0, pBG));
        setBackground(backgroundSP);
    }

    public GameScene runScene(Class<?> pCLS)
    {
        // Runs the given scene class with a null bundle.
        return mGameActivity.runScene(pCLS, null);
    }

    public GameScene runScene(Class<?> pCLS, Bundle pBundle)
    {
        return mGameActivity.runScene(pCLS, pBundle);
    }

    public void setBackgroundSound(String pFile)
    {
        mGameActivity.setBackgroundSound(pFile);
    }

    public Sound createHashSound(String pFile)
    {
        return mGameActivity.createHashSound(pFile);
    }

    public Sound playSound(String pFile)
    {
        return mGameActivity.playSound(pFile);
    }

    public void reSetted(){}

    public TiledTextureRegion getTTRHash(String pFile, int pColumns, int pRows)
    {
        // Uses a default atlas size of 1024x512; getTRHash below uses the same default.
        return getTTRHash(pFile, 1024, 512, pColumns, pRows);
    }

    public TiledTextureRegion getTTRHash(String pFile, int pContainerWidth, int pContainerHeight, int pColumns, int pRows)
    {
        // On a miss, it makes a new atlas of the given size and places the file at its top-left
        // corner, split into pColumns by pRows tiles. It then caches the region and loads the
        // atlas. On a hit, the size and grid arguments are ignored.
        TiledTextureRegion ttr = mTTRHash.get(pFile);
        if(ttr == null)
        {
            BitmapTextureAtlas container = new BitmapTextureAtlas(pContainerWidth, pContainerHeight);
            ttr = createTTR(container, pFile, 0, 0, pColumns, pRows);

            mTTRHash.put(pFile, ttr);

            loadTR(container);
        }

        // Each call returns a deep copy, so a caller can change its region without changing the
        // cached one.
        return ttr.deepCopy();
    }


    public TextureRegion getTRHash(String pFile)
    {
        return getTRHash(pFile, 1024, 512);
    }

    public TextureRegion getTRHash(String pFile, int pContainerWidth, int pContainerHeight)
    {
        // Uses the same caching as getTTRHash, for single regions: built at (0, 0) in a new atlas
        // on the first request and deep-copied on every return.
        TextureRegion tr= mTRHash.get(pFile);
        if(tr == null)
        {
            BitmapTextureAtlas container = new BitmapTextureAtlas(pContainerWidth, pContainerHeight);
            tr = createTR(container, pFile, 0, 0);

            mTRHash.put(pFile, tr);

            loadTR(container);
        }

        return tr.deepCopy();
    }


    /**
     * 当前场景是否需要显示AD或AD已显示完毕，等待进行下一步
     * @param pType
     */
    public void adShowed(int pType)
    {
        // Nothing to do
    }

}
