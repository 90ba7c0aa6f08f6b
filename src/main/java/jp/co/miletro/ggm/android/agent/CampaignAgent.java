/*
 * Fetches campaign data from the server. loadCampaign returns one program's content to the caller
 * only. loadCampaignProgramInfo fetches the campaign group info and also keeps it in this
 * singleton for the getters. Both accept a null callback and turn failures into errors with
 * PushHelper.toGgmError.
 */
package jp.co.miletro.ggm.android.agent;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.campaign.CampaignContent;
import jp.co.miletro.ggm.android.model.campaign.CampaignProgramInfo;

import app.network.ApiRequest;
import app.push.util.PushHelper;

public class CampaignAgent {

    private CampaignAgent() {
    }
    private static final CampaignAgent INSTANCE = new CampaignAgent();
    public static CampaignAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Null until loadCampaignProgramInfo first succeeds. A failure keeps the previous value.
     */
    private CampaignProgramInfo mCampaignProgramInfo;

    public CampaignProgramInfo getCampaignProgramInfo() {
        return mCampaignProgramInfo;
    }

    /**
     * Joins program IDs with no separator: ["a1","b2"] gives "a1b2" and an empty list gives "".
     * Returns null when nothing is loaded or the list is null.
     */
    public String getCampaignProgramsListString() {
        if (mCampaignProgramInfo == null) {
            return null;
        }
        ArrayList<String> campaignProgramList = mCampaignProgramInfo.getProgramIdList();
        if (campaignProgramList == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        for (String p : campaignProgramList) {
            builder.append(p);
        }
        return builder.toString();
    }

    public interface ICampaignAgentLoadEventCallbacks {
        void onLoaded(CampaignContent data);

        void onFailed(DEPRECATED_GgmError err);
    }

    public interface ICampaignAgentLoadInfoCallbacks {
        void onLoaded(CampaignProgramInfo data);

        void onFailed(DEPRECATED_GgmError err);
    }

    /**
     * Not cached: each call queues a new request with programId as the program_id query parameter.
     */
    public void loadCampaign(String programId, final ICampaignAgentLoadEventCallbacks campaignAgentLoadEventCallbacks) {
        ApiRequest.ApiRequestBuilder builder = ApiRequest.newBuilderWithVersion(CampaignContent.class, "v2", "/campaign");
        builder.addQueryParam("program_id", programId);
        builder.build(new ApiRequest.ResponseListener<CampaignContent>() {
            @Override
            public void onResponse(CampaignContent data) {
                if (campaignAgentLoadEventCallbacks != null) {
                    campaignAgentLoadEventCallbacks.onLoaded(data);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception e) {
                // With a null callback the failure is dropped without notice.
                if (campaignAgentLoadEventCallbacks != null) {
                    DEPRECATED_GgmError err = PushHelper.toGgmError(e);
                    campaignAgentLoadEventCallbacks.onFailed(err);
                }
            }
        }).addToQueue(GGMApplication.instance.getApplicationContext());
    }

    /**
     * Sends a new request on each call, even when info is already cached.
     */
    public void loadCampaignProgramInfo(final ICampaignAgentLoadInfoCallbacks campaignAgentLoadInfoCallbacks) {
        ApiRequest.ApiRequestBuilder builder = ApiRequest.newBuilderWithVersion(CampaignProgramInfo.class, "v2", "/campaign_group");
        builder.build(new ApiRequest.ResponseListener<CampaignProgramInfo>() {
            @Override
            public void onResponse(CampaignProgramInfo data) {
                // Cached before the callback, so getters called from onLoaded already see the new
                // data.
                mCampaignProgramInfo = data;
                if (campaignAgentLoadInfoCallbacks != null) {
                    campaignAgentLoadInfoCallbacks.onLoaded(data);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception e) {
                if (campaignAgentLoadInfoCallbacks != null) {
                    DEPRECATED_GgmError err = PushHelper.toGgmError(e);
                    campaignAgentLoadInfoCallbacks.onFailed(err);
                }
            }
        }).addToQueue(GGMApplication.instance.getApplicationContext());
    }
}
