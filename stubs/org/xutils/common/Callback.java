// Stand-in for org.xutils.common.Callback (xUtils 3, not on Maven Central): the callbacks of a
// download task (download.model.DownloadViewHolder and its subclasses) and its cancel handle.
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        /**
         * xUtils 3 gives onLoading a third argument, isDownloading; this stub's onLoading has only
         * total and current.
         */
        void onLoading(long total, long current);
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
