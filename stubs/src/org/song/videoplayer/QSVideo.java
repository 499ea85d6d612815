// Stand-in for QSVideoPlayer (not served by any registry here): one video to play.
package org.song.videoplayer;

public class QSVideo {
    final String mUrl;

    private QSVideo(Builder builder) {
        mUrl = builder.mUrl;
    }

    public static Builder Build(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String mUrl;

        Builder(String url) {
            mUrl = url;
        }

        /** The stand-in view shows no title and has one source per video, so these are not used. */
        public Builder title(String title) {
            return this;
        }

        public Builder definition(String definition) {
            return this;
        }

        public Builder resolution(String resolution) {
            return this;
        }

        public QSVideo build() {
            return new QSVideo(this);
        }
    }
}
