/*
 * Sends the client's server calls (campaign lookup by message id, pulse and shake) through a
 * shared HttpClient, and holds them back until an access token exists. addRequest queues a request
 * at once when a token is present. Otherwise it parks the request in mOnHoldRequests and starts
 * authenticate, which posts ClientInfo to /auth/access-token. A non-empty accessToken in the reply
 * becomes a Bearer Authorization header on the HttpClient and a WebView cookie, and then the
 * parked requests are flushed in arrival order. mLock4Login marks a login in flight and is cleared
 * when its reply arrives; after a failed login, parked requests wait until a later addRequest
 * starts another attempt.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.caldenex.beacon.OpenUDID.OpenUDIDManager;
import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;
import com.caldenex.beacon.http.HttpResponseHandler;
import com.caldenex.beacon.model.ClientInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public class ProximityApiClient {

	private static final String CONTENT_TYPE = "application/json";
	private static final String TAG = "Proximity Api Client";
	/**
	 * Null until a login reply carries a non-empty token; isChannelEstablished reads it to choose
	 * between queueing and parking a request.
	 */
	String mAccessToken = null;
	private Context mContext = null;
	HttpClient mHttpClient = null;
	private Collection<HttpRequest> mOnHoldRequests = new ArrayList<HttpRequest>();
	Boolean mLock4Login = false;

	public ProximityApiClient(Context context, HttpClient httpClient) {
		mContext = context;
		// CookieSyncManager.getInstance in syncWebViewHeader throws unless this instance was
		// created first.
		CookieSyncManager.createInstance(mContext);
		OpenUDIDManager.sync(mContext);
		mHttpClient = httpClient;
	}

	private void addRequest(HttpRequest request) {
		if (isChannelEstablished()) {
			mHttpClient.addRequestToQueue(request);
		} else {
			// Parked requests leave this list only through processOnHoldRequsts, after a
			// successful login.
			getOnHoldRequests().add(request);
			if (!mLock4Login) {
				authenticate();
			}
		}
	}

	private void authenticate() {

		synchronized (mLock4Login) {
			if (!mLock4Login) {
				mLock4Login = true;
				ClientInfo ci = ClientInfo.newClientInfo(mContext);
				HttpRequest request = mHttpClient.newRequest();
				request.setMethod(HttpRequest.Method.POST);
				request.setRelativePath("/auth/access-token");
				request.setBody(ProximityUtility.makeJsonString(ci));
				request.setContentType(CONTENT_TYPE);
				request.setResponseHandler(new HttpResponseHandler<String>() {
					@Override
					public void onResponse(String response, Throwable error) {
						if (error == null && response != null) {
							try {
								// A reply that is not a JSON object, or that lacks the accessToken
								// field, throws inside this try and lands in the catch, leaving
								// mAccessToken as it was.
								JsonObject json = new JsonParser()
										.parse(response).getAsJsonObject();
								if (json != null) {
									mAccessToken = json.get("accessToken")
											.getAsString();
								}
								// An empty token counts as a failed login and is reset to null, so
								// later requests keep being parked and trigger a new login.
								if (mAccessToken != null
										&& !"".equals(mAccessToken)) {
									// authentication successful
									mHttpClient.addHeader("Authorization",
											"Bearer " + mAccessToken);
									syncWebViewHeader();
									processOnHoldRequsts();
								} else {
									mAccessToken = null;
								}
							} catch (Exception e) {
								error = e;
							}
						}
						// This runs after every reply, successful or not, so the next addRequest
						// made without a token starts a fresh login.
						mLock4Login = false;
					}
				});
				mHttpClient.addRequestToQueue(request);
			}
		}
	}

	private synchronized String getAccessToken() {
		return mAccessToken;
	}

	private synchronized Collection<HttpRequest> getOnHoldRequests() {
		return mOnHoldRequests;
	}

	private boolean isChannelEstablished() {
		return getAccessToken() != null;
	}

	final void processOnHoldRequsts() {
		synchronized (mOnHoldRequests) {
			// ArrayList keeps insertion order, so requests go out in the order they were parked;
			// clearing afterwards keeps any of them from being sent twice.
			for (HttpRequest request : mOnHoldRequests) {
				mHttpClient.addRequestToQueue(request);
			}
			mOnHoldRequests.clear();
		}
	}

	private synchronized void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	final void syncWebViewHeader() {
		// This reads the shared ProximityManager's configuration, so setup must have run, and the
		// mServerUrl there already ends in /api/v1.
		ProximityManagerConfig config = ProximityManager.sharedInstance()
				.getConfiguration();
		CookieManager cookieManager = CookieManager.getInstance();
		CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
		cookieManager.setCookie(config.mServerUrl, String.format(
				"Authorization=Bearer %s", mAccessToken));
		cookieSyncManager.sync();
	}

	public void getCampaignMessage(String messageId,
			final ProximityManager.CampaignConsumer consumer) {
		HttpRequest request = mHttpClient.newRequest();
		request.setMethod(HttpRequest.Method.GET);
		request.setRelativePath(String.format("/push-message/%s/campaign",
				messageId));
		request.setContentType(CONTENT_TYPE);
		request.setResponseHandler(new HttpResponseHandler<String>() {
			@Override
			public void onResponse(String response, Throwable error) {
				// A successful reply that the builder cannot turn into a campaign yields (null,
				// null); a transport error yields (null, error).
				if (error == null) {
					CampaignBase campaign = new CampaignBase.Builder()
							.createCampaign(response);
					if (campaign != null) {
						consumer.onGetCampaign(new CampaignBase[] { campaign },
								null);
					} else {
						consumer.onGetCampaign(null, null);
					}
				} else {
					consumer.onGetCampaign(null, error);
				}
			}
		});
		addRequest(request);
	}

	public void pulse(Collection<Beacon> beacons,
			final NotificationListener listener) {
		// A null collection sends nothing and never calls the listener.
		if (beacons != null) {
			Beacon[] bs = new Beacon[beacons.size()];
			beacons.toArray(bs);
			pulse(bs, listener);
		}
	}

	public void pulse(Beacon[] beacons, final NotificationListener listener) {
		// A null or empty array sends nothing and never calls the listener.
		if (beacons != null && beacons.length != 0) {
			PulseChallenge challenge = new PulseChallenge(beacons);
			HttpRequest request = mHttpClient.newRequest();
			request.setMethod(HttpRequest.Method.POST);
			request.setRelativePath("/pulse");
			request.setBody(ProximityUtility.makeJsonString(challenge));
			request.setContentType(CONTENT_TYPE);
			request.setResponseHandler(new HttpResponseHandler<String>() {
				@Override
				public void onResponse(String response, Throwable error) {
					// This stays null on error, so the listener gets (null, error).
					Notification[] notifications = null;
					if (error == null) {
						ProximityUtility.print(TAG, "%s", response);
						notifications = Notification.buildFromJson(response);
					} else {
						// Log.e rejects a null message, so the message goes through
						// String.valueOf first.
						Log.e(TAG, String.valueOf(error.getMessage()));
					}
					if (listener != null) {
						listener.onGetNotifications(notifications, error);
					}
				}
			});
			addRequest(request);
		}
	}

	public void shake(Beacon[] beacons,
			final ProximityManager.CampaignConsumer consumer) {
		ShakeChallenge challenge = new ShakeChallenge(beacons);
		HttpRequest request = mHttpClient.newRequest();
		request.setMethod(HttpRequest.Method.POST);
		request.setRelativePath("/shake");
		request.setBody(ProximityUtility.makeJsonString(challenge));
		request.setContentType(CONTENT_TYPE);
		request.setResponseHandler(new HttpResponseHandler<String>() {
			@Override
			public void onResponse(String response, Throwable error) {
				if (error == null) {
					GsonBuilder gson = new GsonBuilder();
					CampaignBase[] campaigns = gson.create().fromJson(response,
							CampaignBase[].class);
					// Gson reads the reply as a JSON array of campaigns; an empty or null result
					// is reported as (null, null), not as an error.
					if (campaigns!=null && campaigns.length>0) {
						ProximityUtility.print(TAG, "campaign: %s", campaigns[0].type);
						consumer.onGetCampaign(campaigns, null);
					} else {
						consumer.onGetCampaign(null, null);
					}
				} else {
					consumer.onGetCampaign(null, error);
				}
			}
		});
		addRequest(request);
	}
}
