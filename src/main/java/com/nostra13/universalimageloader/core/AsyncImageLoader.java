/*
 * Wraps the shared ImageLoader singleton with display options that show one placeholder resource
 * while loading, for an empty URI and on failure, with memory and disk caching and exact scaling.
 * The instance passes itself to the loader as listener and forwards each callback to the listener
 * held in its fields, dropping callbacks when none is set. The setters and the load variants that
 * take a listener overwrite those fields. Loads started from one instance therefore report to
 * whichever listener was set most recently.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.xiao.shangpu.R;

public class AsyncImageLoader implements ImageLoadingListener,
		ImageLoadingProgressListener {
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Target of forwarded load callbacks; while null, they are dropped.
	 */
	private ImageLoadingListener mListener;
	private ImageLoadingProgressListener mProgressListener;

	public AsyncImageLoader(Context mContext) {
		// Uses the launcher icon as the placeholder for all three states.
		this(mContext, R.mipmap.ic_launcher);
	}

	public AsyncImageLoader(Context mContext, int mIconId) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(mIconId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(mIconId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(mIconId) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.build();

		// Every constructor initializes the same singleton with a default configuration built from
		// the given context, so all instances share one loader and its caches.
		mImageLoader = ImageLoader.getInstance();
		mImageLoader
				.init(ImageLoaderConfiguration.createDefault(mContext));
	}
	
	/**
	 * Differs from the two-argument form only in letting flag switch memory caching; disk caching
	 * stays on.
	 */
	public AsyncImageLoader(Context mContext, int mIconId,boolean flag) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(mIconId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(mIconId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(mIconId) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(flag) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.build();

		mImageLoader = ImageLoader.getInstance();
		mImageLoader
				.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	/**
	 * Same options as the two-argument form, plus a RoundedBitmapDisplayer with the given corner
	 * radius.
	 */
	public AsyncImageLoader(Context mContext, int mIconId, int mRoundPixels) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(mIconId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(mIconId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(mIconId) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(mRoundPixels)) // 设置成圆角图片
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.build();

		mImageLoader = ImageLoader.getInstance();
		mImageLoader
				.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	private BitmapFactory.Options getDefaultOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}

	/**
	 * 异步加载回调监听
	 */
	public void setImageLoadingListener(ImageLoadingListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 异步加载进度监听
	 */
	public void setImageLoadingProgressListener(
			ImageLoadingProgressListener mProgressListener) {
		this.mProgressListener = mProgressListener;
	}

	// ----基础功能----
	/**
	 * ImageLoadingListener 后续处理
	 */
	public void load(String imageUrl) {
		// Passes no display options, so the placeholders and caching set above do not apply; it
		// keeps whatever listener is already stored.
		mImageLoader.loadImage(imageUrl, this);
	}

	public void load(String imageUrl, ImageLoadingListener listener) {
		this.mListener = listener;
		// The progress listener passed here is null, so progress is not forwarded even when one
		// was set.
		mImageLoader.loadImage(imageUrl, null, options, this, null);
	}

	public void load(String imageUrl, ImageView mView) {
		// Passes itself as both loading and progress listener, so callbacks go to the listeners
		// stored at the time they fire.
		mImageLoader.displayImage(imageUrl, mView, options, this, this);
	}

	/**
	 * 单张图片加载
	 */
	public void load(String imageUrl, ImageView mView,
			ImageLoadingListener listener) {
		this.mListener = listener;
		mImageLoader.displayImage(imageUrl, mView, options, this, this);
	}

	/**
	 * 单张图片加载
	 */
	public void load(String imageUrl, ImageView mView,
			ImageLoadingListener listener,
			ImageLoadingProgressListener mProgressListener) {
		this.mListener = listener;
		this.mProgressListener = mProgressListener;
		mImageLoader.displayImage(imageUrl, mView, options, this, this);
	}

	/**
	 * 清空内存和磁盘缓存
	 */
	public void clear() {
		// Removes cached files and in-memory bitmaps for every user of the shared singleton, not
		// just this instance.
		mImageLoader.clearDiscCache();// 删掉磁盘缓存
		mImageLoader.clearDiskCache();
		mImageLoader.clearMemoryCache();// 删掉内存缓存
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		// Progress is forwarded only after a listener is set through
		// setImageLoadingProgressListener(...) or the four-argument load.
		if (mProgressListener != null) {
			mProgressListener.onProgressUpdate(imageUri, view, current, total);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (mListener != null) {
			mListener.onLoadingStarted(imageUri, view);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (mListener != null) {
			mListener.onLoadingFailed(imageUri, view, failReason);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (mListener != null) {
			mListener.onLoadingComplete(imageUri, view, loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (mListener != null) {
			mListener.onLoadingCancelled(imageUri, view);
		}
	}

	// 如果想要直接操作相关对象
	public ImageLoader getImageLoader() {
		// Returns the shared singleton, so changes made through it affect every instance.
		return mImageLoader;
	}
}
