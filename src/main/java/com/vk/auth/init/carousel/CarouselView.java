/*
 * Carousel view contract for showing, adding, replacing and removing users, locking the list and
 * receiving login changes; it extends the common auth view.
 */
package com.vk.auth.init.carousel;

import com.vk.auth.base.CommonAuthView;
import com.vk.superapp.api.dto.auth.UserItem;

import java.util.List;

public interface CarouselView extends CommonAuthView {
    void addUsers(int i, List list);

    void removeUser(UserItem userItem);

    void setUsers(int i, List<UserItem> list);

    /** Locks the list while a sign-in runs. */
    void setAdapterLoading(boolean locked);

    void onUsersUpdated(int selectedPosition, List<UserItem> users);

    void replaceUser(UserItem user);

    void onLoginChanged(String login, String password);
}
