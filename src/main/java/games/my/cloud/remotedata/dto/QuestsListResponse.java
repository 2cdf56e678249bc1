package games.my.cloud.remotedata.dto;

import java.util.List;

/**
 * One page of quests.
 */
public final class QuestsListResponse {
    public List<QuestsResponse> items;
}
