/*
 * Presenter contract for a user carousel: it loads, sets and adds users, and handles user
 * selection, removal, continue and view teardown.
 */
package com.vk.auth.init.carousel;

import com.vk.auth.base.AuthPresenter;

import com.vk.superapp.api.dto.auth.UserItem;

import java.util.List;

public interface CarouselPresenterView<V extends CarouselView> extends AuthPresenter<V> {
    void addUsers(int i, List list);

    void loadUsers();

    void setUsers(int i, List list);

    void onUsersSelected(int position, List<UserItem> users);

    void onRemoveUser(int position, List<UserItem> users);

    void onContinueClick();

    void onViewDestroyed();
}
