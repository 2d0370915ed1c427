/*
 * Loads images by URL into ImageViews, using two static LRU caches shared by every caller: decoded
 * Bitmaps (five entries) and raw downloaded bytes (100 entries). request tries the Bitmap cache
 * first, then decodes cached bytes. Failing both, it tags the view with the URL and starts a
 * BitmapLoadTask that downloads in the background. onPostExecute fills both caches, and it sets
 * the image only if the view's tag still equals its URL, so a reused view shows only its latest
 * request.
 */
package com.eltalin.widget.urlimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

/**
 * URLからBitmapを提供するクラス
 */
@SuppressWarnings("checkstyle:finalclass")
final class UrlImageProvider {

	/**
	 * バッファサイズ
	 */
	private static final int BUFFER_SIZE = 1024;

	/**
	 * Bitmap キャッシュサイズ
	 */
	private static final int CACHE_SIZE_BMP = 5;

	/**
	 * Bitmapのキャッシュ
	 */
	private static final LruCache<String, Bitmap> CACHE_BMP = new LruCache<>(CACHE_SIZE_BMP);

	/**
	 * Binary キャッシュサイズ
	 */
	private static final int CACHE_SIZE_BIN = 100;

	/**
	 * Binaryのキャッシュ
	 */
	private static final LruCache<String, byte[]> CACHE_BIN = new LruCache<>(CACHE_SIZE_BIN);

	/**
	 * プライベートコンストラクタ.<br>
	 * (このクラスのオブジェクトは生成しない)
	 */
	private UrlImageProvider() {
	}

	/**
	 * 画像取得の完了を通知するコールバック
	 */
	public interface ImageProvideCallback {
		/**
		 * isSuccess is true only when a Bitmap was set on the view. It is false for a missing view
		 * or URL, and for a download or decode that produced no Bitmap.
		 */
		void onProvidTaskFinished(boolean isSuccess);
	}

	/**
	 * 画像リクエストを行う<br>
	 * 内部でURLの画像をBitmapに変換してImageViewにセットする
	 *
	 * @param imageView 画像をセットするImageView
	 * @param imageUrl  画像のURL
	 */
	static void request(final ImageView imageView, final String imageUrl) {
		request(imageView, imageUrl, null);
	}

	/**
	 * 画像リクエストを行う
	 *
	 * @param imageView 画像をセットするImageView
	 * @param imageUrl  画像のURL
	 * @param cb        取得の成功・失敗の通知を受け取るコールバック
	 */
	static void request(final ImageView imageView, final String imageUrl, final ImageProvideCallback cb) {
		// A null view, a null URL or an empty URL ends the request at once with a failure report
		// and no download.
		if (imageView == null || imageUrl == null || "".equals(imageUrl)) {
			if (cb != null) {
				cb.onProvidTaskFinished(false);
			}
			return;
		}

		//キャッシュファインド
		Bitmap bitmap = null;

		// まず、Bitmapのキャッシュを取得
		if ((bitmap = CACHE_BMP.get(imageUrl)) == null) {
			// Bitmapキャッシュにない場合、Binaryのキャッシュから取得
			final byte[] byteData = CACHE_BIN.get(imageUrl);
			if (byteData != null) {
				// Bytes that do not decode give null. The Bitmap cache is then left alone and the
				// request falls through to a fresh download.
				bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
				if (bitmap != null) {
					// Bitmapのキャッシュに設定
					CACHE_BMP.put(imageUrl, bitmap);
				}
			}
		}

		// Bitmapを取得できた場合
		if (bitmap != null) {
			// 古いロード結果で上書きされないよう、Tagを更新
			imageView.setTag(imageUrl);
			// ImageViewへ設定
			imageView.setImageBitmap(bitmap);

			//完了を通知
			if (cb != null) {
				cb.onProvidTaskFinished(true);
			}
			return;
		}

		// URLとImageViewを設定
		// ※Adapterでは参照が再利用される為、Tagにて自分が取得したいURLを設定しておく
		imageView.setTag(imageUrl);

		// 画像の取得を行わせる
		try {
			// 取得はAsyncTaskにて実行
			new BitmapLoadTask(imageView, imageUrl, cb).execute();
		} catch (RejectedExecutionException e) {
			// If the executor rejects the task, the calling thread sleeps one second and tries
			// once more. A second rejection or an interrupt drops the request without calling the
			// callback.
			try {
				// 実行を拒否された場合は1秒後に再トライ
				Thread.sleep(1000);
				new BitmapLoadTask(imageView, imageUrl, cb).execute();
			} catch (InterruptedException | RejectedExecutionException e1) {
				// スルー
			}
		}
	}

	/**
	 * Bitmap読み込みタスク
	 */
	private static final class BitmapLoadTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * ImageViewのウィークリファレンス
		 */
		private final WeakReference<ImageView> mReference;

		/**
		 * 画像URL
		 */
		private final String mImageUrl;

		/**
		 * 完了通知のコールバック
		 */
		private final ImageProvideCallback mCallback;

		/**
		 * コンストラクタ
		 *
		 * @param imageView ImageView
		 * @param url       画像のURL
		 * @param cb        コールバック
		 */
		BitmapLoadTask(final ImageView imageView, final String url, final ImageProvideCallback cb) {
			// ImageViewはウィークリファレンスとして保持
			mReference = new WeakReference<>(imageView);
			mImageUrl = url;
			mCallback = cb;
		}

		@Override
		protected byte[] doInBackground(final String... params) {
			InputStream is = null;
			byte[] result = null;
			try {
				// URL経由で画像のストリームを取得
				final Object obj = new URL(mImageUrl).getContent();
				if (obj instanceof InputStream) {
					// InputStreamの場合のみ処理
					is = (InputStream) obj;
					result = readAllBytes(is);
				}
			} catch (MalformedURLException e) {
				// 不正なURLだった場合
				e.printStackTrace();
			} catch (IOException e) {
				// 画像取得失敗
				e.printStackTrace();
			} finally {
				// 開いたストリームをクローズ
				if (is != null) {
					try {
						is.close();
					} catch (IOException exception) {
						exception.printStackTrace();
					}
				}
			}
			// The result is null on a malformed URL, an I/O error or non-stream content, and
			// onPostExecute treats null as a failed load.
			return result;
		}

		@Override
		protected void onPostExecute(final byte[] dat) {
			Bitmap image = null;
			if (dat != null) {
				// Existing entries are kept, not replaced, so when two tasks load the same URL the
				// first result to arrive stays cached.
				if (CACHE_BIN.get(mImageUrl) == null) {
					CACHE_BIN.put(mImageUrl, dat);
				}
				// 取得したBinaryを変換
				image = BitmapFactory.decodeByteArray(dat, 0, dat.length);

				// Bitmapのキャッシュに置く
				if (CACHE_BMP.get(mImageUrl) == null) {
					if (image != null) {
						CACHE_BMP.put(mImageUrl, image);
					}
				}
			}

			if (mReference != null) {
				// 対象となるImageViewを取得
				final ImageView imageView = mReference.get();
				// A view that has since been given another URL is left untouched, and the callback
				// is not called for this stale result.
				if (imageView != null && imageView.getTag().equals(mImageUrl)) {
					// ImageViewが生きている状態であれば、画像をセットする
					if (image != null) {
						imageView.setImageBitmap(image);
					}

					//完了を通知
					if (mCallback != null) {
						mCallback.onProvidTaskFinished((image != null));
					}
				}
			}
		}

		/**
		 * 全てのバイトを読み込むメソッド
		 *
		 * @param is InputStream
		 * @return ストリーム内の全てのByte
		 * @throws IOException 読み込み失敗
		 */
		private static byte[] readAllBytes(final InputStream is) throws IOException {
			final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			final byte[] buffer = new byte[BUFFER_SIZE];
			int readedCount;
			// read returns -1 at end of stream. With a 1024-byte buffer, a 3000-byte body takes at
			// least three reads.
			while ((readedCount = is.read(buffer)) >= 0) {
				byteBuffer.write(buffer, 0, readedCount);
			}
			return byteBuffer.toByteArray();
		}
	}
}
