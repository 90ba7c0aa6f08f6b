/*
 * Fetches a talent's TV programs, radio programs and profile through Retrofit APIs held in
 * GgmRequest, and passes each result or error to a small callback interface. Each load method
 * enqueues one call and returns at once. In Retrofit's onResponse a non-null body goes to
 * onLoaded, while a missing body or a transport failure is turned into a GgmError2 by PushHelper
 * and sent to onFailed. loadTvPrograms also reads the area code and CS SI type from
 * UserSettingAgent, which pick the request parameters and the API method to call. The class keeps
 * no state beyond its single shared instance.
 */
package jp.co.miletro.ggm.android.agent;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.talent.Talent;
import jp.co.miletro.ggm.android.model.talent.TalentPrograms;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoPrograms;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.push.util.PushHelper;
import app.util.CrashLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalentAgent {
    /**
     * One shared instance, reached through getInstance. The class has no fields, so calls share
     * nothing but this object.
     */
    private static final TalentAgent INSTANCE = new TalentAgent();

    public static TalentAgent getInstance() {
        return TalentAgent.INSTANCE;
    }

    /**
     * Converts the stored area code into the csAreaCode sent to the API, then chooses the CS
     * endpoint or the regular programs endpoint from the SI type. The id is passed through
     * unchanged.
     */
    public void loadTvPrograms(String id, final ITalentAgentEventsCallbacks callbacks) {
        int csAreaCode;
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        // A fixed lookup table: for example an area code of 13 becomes 22, and 1 becomes 10.
        switch (areaCode) {
            case 1:
                csAreaCode = 10;
                break;
            case 3:
                csAreaCode = 12;
                break;
            case 6:
                csAreaCode = 16;
                break;
            case 8:
                csAreaCode = 11;
                break;
            case 9:
                csAreaCode = 13;
                break;
            case 10:
                csAreaCode = 14;
                break;
            case 12:
                csAreaCode = 15;
                break;
            case 13:
                csAreaCode = 22;
                break;
            case 16:
                csAreaCode = 20;
                break;
            case 19:
                csAreaCode = 17;
                break;
            case 22:
                csAreaCode = 18;
                break;
            case 25:
                csAreaCode = 19;
                break;
            case 28:
                csAreaCode = 21;
                break;
            case 31:
                csAreaCode = 26;
                break;
            case 33:
                csAreaCode = 28;
                break;
            case 35:
                csAreaCode = 25;
                break;
            case 37:
                csAreaCode = 29;
                break;
            case 40:
                csAreaCode = 27;
                break;
            case 42:
                csAreaCode = 23;
                break;
            case 45:
                csAreaCode = 24;
                break;
            case 50:
                csAreaCode = 32;
                break;
            case 51:
                csAreaCode = 30;
                break;
            case 56:
                csAreaCode = 31;
                break;
            case 58:
                csAreaCode = 37;
                break;
            case 60:
                csAreaCode = 34;
                break;
            case 62:
                csAreaCode = 36;
                break;
            case 64:
                csAreaCode = 39;
                break;
            case 67:
                csAreaCode = 35;
                break;
            case 73:
                csAreaCode = 33;
                break;
            case 76:
                csAreaCode = 38;
                break;
            case 79:
                csAreaCode = 45;
                break;
            case 81:
                csAreaCode = 41;
                break;
            case 84:
                csAreaCode = 40;
                break;
            case 85:
                csAreaCode = 42;
                break;
            case 91:
                csAreaCode = 44;
                break;
            case 93:
                csAreaCode = 43;
                break;
            case 95:
                csAreaCode = 49;
                break;
            case 96:
                csAreaCode = 48;
                break;
            case 98:
                csAreaCode = 47;
                break;
            case 101:
                csAreaCode = 46;
                break;
            case 105:
                csAreaCode = 50;
                break;
            case 109:
                csAreaCode = 53;
                break;
            case 110:
                csAreaCode = 52;
                break;
            case 112:
                csAreaCode = 51;
                break;
            case 116:
                csAreaCode = 54;
                break;
            case 117:
                csAreaCode = 55;
                break;
            case 120:
                csAreaCode = 63;
                break;
            case 122:
                csAreaCode = 61;
                break;
            case 123:
                csAreaCode = 57;
                break;
            case 126:
                csAreaCode = 56;
                break;
            case 127:
                csAreaCode = 60;
                break;
            case 129:
                csAreaCode = 59;
                break;
            case 131:
                csAreaCode = 58;
                break;
            case 134:
                csAreaCode = 62;
                break;
            // Area codes that are not listed are not rejected; the request still goes out with 0
            // as its area parameter.
            default:
                csAreaCode = 0;
                break;
        }

        SiType siType = UserSettingAgent.getInstance().getCsSiType();
        // Only SiType.CSP selects the CS endpoint. Any other value, including null, takes the
        // regular endpoint.
        boolean isCsp = (siType == SiType.CSP);

        Callback<TalentPrograms> apiCallback = new Callback<TalentPrograms>() {
            @Override
            public void onFailure(Call<TalentPrograms> apiCall, Throwable t) {
                // Every transport failure of this call is recorded to Crashlytics before the
                // callback runs, even when callbacks is null.
                CrashLogger.crashlytics.recordException(t);
                if (callbacks != null) {
                    // PushHelper.toGgmError2 maps the Throwable to the error type that the
                    // callback interface expects.
                    GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                    callbacks.onFailed(ggmError2);
                }
            }
            @Override
            public void onResponse(Call<TalentPrograms> apiCall, Response<TalentPrograms> apiResponse) {
                // When apiResponse.body() is null the caller hears onFailed with the response error.
                if (apiResponse.body() != null) {
                    new TalentPrograms();
                    // The body is passed on as Retrofit parsed it, with no further checks on its
                    // contents.
                    TalentPrograms talentPrograms = apiResponse.body();
                    if (callbacks != null) {
                        callbacks.onLoaded(talentPrograms);
                    }
                } else if (callbacks != null) {
                    callbacks.onFailed(PushHelper.toGgmErrorFromResponse(apiResponse));
                }
            }
        };

        // CSP かどうかで呼び出す API を切り替える
        if (isCsp) {
            // isCsp is always true in this branch, so getCsPrograms always receives true as its
            // third argument.
            GgmRequest.iTalentProgramsApi.getCsPrograms(id, csAreaCode, isCsp).enqueue(apiCallback);
        } else {
            // The regular endpoint takes no CSP flag, only the talent id and csAreaCode.
            GgmRequest.iTalentProgramsApi.getPrograms(id, csAreaCode).enqueue(apiCallback);
        }
    }

    /**
     * Sends the user ID stored in CalraLinPreferences, the talent id and the fixed value "radiko".
     * Unlike loadTvPrograms, it does not read the area code, and its failures are not recorded to
     * Crashlytics.
     */
    public void loadRadikoPrograms(String id, final ITalentAgentRadikoEventsCallbacks callbacks) {
        String userId = CalraLinPreferences.getUserId();
        GgmRequest.iTalentProgramsRadikoApi.getRadikoPrograms(userId, id, "radiko").enqueue(new Callback<TalentRadikoPrograms>() {
            @Override
            public void onFailure(Call<TalentRadikoPrograms> apiCall, Throwable t) {
                // When callbacks is null the failure is dropped, since nothing else observes it
                // here.
                if (callbacks != null) {
                    GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                    callbacks.onFailed(ggmError2);
                }
            }
            @Override
            public void onResponse(Call<TalentRadikoPrograms> apiCall, Response<TalentRadikoPrograms> apiResponse) {
                // As in loadTvPrograms, a null apiResponse.body() goes to onFailed.
                if (apiResponse.body() != null) {
                    new TalentRadikoPrograms();
                    TalentRadikoPrograms talentRadikoPrograms = apiResponse.body();
                    if (callbacks != null) {
                        callbacks.onLoaded(talentRadikoPrograms);
                    }
                } else if (callbacks != null) {
                    callbacks.onFailed(PushHelper.toGgmErrorFromResponse(apiResponse));
                }
            }
        });
    }

    /**
     * Requests the profile for the given id. Whether the response has a body is the only thing
     * that decides between onLoaded and onFailed.
     */
    public void loadTalent(String id, final ITalentAgentProfileCallbacks callbacks) {
      GgmRequest.iTalentApi.getTalent(id).enqueue(new Callback<Talent>() {
          @Override
          public void onFailure(Call<Talent> apiCall, Throwable t) {
              // Recorded to Crashlytics whether or not callbacks is null, as in loadTvPrograms.
              CrashLogger.crashlytics.recordException(t);
              if (callbacks != null) {
                  GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                  callbacks.onFailed(ggmError2);
              }
          }

          @Override
          public void onResponse(Call<Talent> apiCall, Response<Talent> apiResponse) {
              // An answer without a body, such as a 404 for an unknown talent, goes to onFailed.
              if (callbacks != null && apiResponse.body() == null) {
                  callbacks.onFailed(PushHelper.toGgmErrorFromResponse(apiResponse));
              } else if (callbacks != null) {
                  // Reached only when the body is non-null, so onLoaded never receives null here.
                  callbacks.onLoaded(apiResponse.body());
              }
          }
      });
    }

    /**
     * onFailed is reached from Retrofit's onFailure and from responses without a body.
     */
    public interface ITalentAgentEventsCallbacks {
        void onFailed(GgmError2 ggmError2);

        /**
         * Always receives a non-null body, because responses with a null body go to onFailed.
         */
        void onLoaded(TalentPrograms talentPrograms);
    }

    /**
     * Follows the same contract as ITalentAgentEventsCallbacks, with the radio program list as the
     * payload.
     */
    public interface ITalentAgentRadikoEventsCallbacks {
        void onFailed(GgmError2 ggmError2);

        void onLoaded(TalentRadikoPrograms talentRadikoPrograms);
    }

    /**
     * onLoaded gets the non-null Talent body, and onFailed gets the errors from transport failures
     * and from responses without a body.
     */
    public interface ITalentAgentProfileCallbacks {
        void onFailed(GgmError2 ggmError2);

        void onLoaded(Talent informationDbPerson);
    }
}
