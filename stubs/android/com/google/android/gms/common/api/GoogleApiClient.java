// Stand-in for Google Play services (play-services-base): the client of the Google APIs an
// activity uses; here it only keeps which APIs were added.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private final Map<Api<?>, Api.ApiOptions> apis;

    private GoogleApiClient(Map<Api<?>, Api.ApiOptions> apis) {
        this.apis = apis;
    }

    public static final class Builder {
        private final Map<Api<?>, Api.ApiOptions> apis = new HashMap<>();

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
