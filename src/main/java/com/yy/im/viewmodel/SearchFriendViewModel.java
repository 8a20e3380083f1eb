/*
 * Runs the friend search page: an online nickname search fetched ten at a time, or a
 * case-insensitive substring match over the local friend list, with results and page state exposed
 * through LiveData and observable fields. The open and pop notifications set searchType, which
 * decides what the search key, the search button and load-more do. Online replies arrive through
 * an ImRepository callback and are filtered and marked before they replace or extend
 * searchResults; a ten-second timeout task shows a network toast and stops the loading UI. A
 * forever-observer on searchResults and a callback on keyword switch between the pre-search hint
 * and the result or empty view. onInit attaches two chat-session lists to mergedResults, and
 * onDetach removes the observers and resets the keyword and results.
 */
package com.yy.im.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ImeUtil;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImRepository;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.friend.data.FriendInfo;
import com.yy.im.R;
import com.yy.im.model.FriendItem;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.netmodel.SearchFriendData;
import com.yy.im.msg.ImNotificationDef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class SearchFriendViewModel extends BizViewModel {

	/**
	 * Value 1 runs the paged online search and 0 the local search; any other value makes both
	 * search handlers skip the search, and load-more only acts on 1.
	 */
	private int searchType = 1;// default is 1 (search online)

	/**
	 * Snapshots of the latest values from the two merged sources, kept so either source can change
	 * without losing the other.
	 */
	private List<SearchFriend> suggestedFriends = new ArrayList<>();
	private List<SearchFriend> addFriendList = new ArrayList<>();
	/**
	 * Replaced by the first page of an online search or by a local search; later online pages are
	 * appended to it.
	 */
	MutableLiveData<List<SearchFriend>> searchResults;
	/**
	 * Holds a suggested-friends header plus its rows, then an add-friend header plus its rows;
	 * empty sections get no header.
	 */
	private MediatorLiveData<List<SearchFriend>> mergedResults = new MediatorLiveData<>();
	/**
	 * Supplies friend uids and infos; while it is null no online result is marked as a friend and
	 * a local search yields an empty list.
	 */
	FriendListViewModel friendListViewModel;
	/**
	 * Weak references, so each use checks both the reference and its target before touching the
	 * view.
	 */
	private WeakReference<PullToRefreshListView> listRef;
	private WeakReference<CommonStatusLayout> statusLayoutRef;
	private ChatSessionViewModel chatSessionViewModel;
	public ObservableBoolean emptyVisible;// 空页面
	public ObservableField<String> nickText;// 搜索结果空时的昵称
	public ObservableField<String> vidText;// 搜索结果空时的vid
	public ObservableField<String> keyword;// 搜索的关键字
	public ObservableBoolean clearVisible = new ObservableBoolean(false);// 清除按钮显示
	public ObservableBoolean hintVisible;// 搜索前的提示，默认显示
	public ObservableBoolean addFriendVisible;//无结果提示中的添加好友
	private UserInfoKS userInfo;
	/**
	 * True only after an online page came back with a full 10 entries; cleared when each new
	 * request starts.
	 */
	ObservableBoolean hasMore = new ObservableBoolean(false);
	/**
	 * Offset of the last successful online page; load-more asks for pageOffset + 10, so pages go
	 * 0, 10, 20.
	 */
	int pageOffset = 0;
	/**
	 * Posted 10 s after each online request and removed when a reply arrives; onError posts it at
	 * once to show the same toast.
	 */
	Runnable searchTimeoutTask = new Runnable() {
		@Override
		public void run() {
			ToastUtils.showToast(getApplication(),
					ResourceUtils.getString(R.string.check_network_and_retry),
					0);
			stopRefreshAndLoading();
		}
	};
	/**
	 * Kept as fields so onDetach can remove the very instances that onInit registered.
	 */
	private Observer<List<SearchFriend>> suggestedObserver;
	private Observer<List<SearchFriend>> addFriendObserver;

	public SearchFriendViewModel(@NonNull Application application) {
		super(application);
		searchResults = new MutableLiveData<>();
		emptyVisible = new ObservableBoolean(true);
		hintVisible = new ObservableBoolean(true);
		nickText = new ObservableField<>("");
		vidText = new ObservableField<>("");
		keyword = new ObservableField<>("");
		addFriendVisible = new ObservableBoolean(true);
		// Both ids are unregistered again in onCleared.
		NotificationCenter.getGlobalInstance()
				.register(ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE, this);
		NotificationCenter.getGlobalInstance()
				.register(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE, this);

		// Observed forever, not tied to a lifecycle: any set or post hides the hint and add-friend
		// prompt, shows the empty view when the list is null or empty, and swaps the empty text to
		// the no-result string.
		searchResults.observeForever(
				new Observer<List<SearchFriend>>() {
					@Override
					public void onChanged(@Nullable List<SearchFriend> searchFriends) {
						emptyVisible.set(searchFriends == null || searchFriends.isEmpty());
						hintVisible.set(false);
						addFriendVisible.set(false);
						nickText.set(ResourceUtils.getString(R.string.no_result));
						vidText.set("");
					}
				});

		// Restores the pre-search hint only when there are no results and the keyword is empty;
		// clearing the keyword while results exist leaves them on screen.
		keyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				if ((searchResults == null || searchResults.getValue() == null || searchResults.getValue().isEmpty())
						&& TextUtils.isEmpty(keyword.get())) {
					emptyVisible.set(true);
					hintVisible.set(true);
					// Guests never see the add-friend prompt.
					if (AccountUtil.isLoginByGuest()) {
						addFriendVisible.set(false);
					} else {
						addFriendVisible.set(true);
					}
					// Blank until loadUserInfo has returned a user object.
					nickText.set(userInfo != null ? userInfo.nick : "");
					vidText.set(userInfo != null ? String.valueOf(userInfo.vid) : "");

				}
			}
		});

		// Each observer replaces its own snapshot, then rebuilds the merged list from both
		// snapshots.
		suggestedObserver = new Observer<List<SearchFriend>>() {
			@Override
			public void onChanged(@Nullable List<SearchFriend> suggestedList) {
				suggestedFriends.clear();
				if (suggestedList != null) {
					suggestedFriends.addAll(suggestedList);
				}
				publishResults();
			}
		};
		addFriendObserver = new Observer<List<SearchFriend>>() {
			@Override
			public void onChanged(@Nullable List<SearchFriend> addList) {
				addFriendList.clear();
				if (addList != null) {
					addFriendList.addAll(addList);
				}
				publishResults();
			}
		};

	}

	@Override
	protected void onCleared() {
		super.onCleared();
		NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE, this);
		NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE, this);
	}


	/**
	 * Load-more is gated by hasMore and only runs for the online search type.
	 */
	private EndlessListScrollListener.EndlessListener loadMoreListener =
			new EndlessListScrollListener.EndlessListener() {
				@Override
				public boolean shouldLoadData() {
					return hasMore.get();
				}

				@Override
				public void onLoadData() {
					if (searchType == 1) {
						searchFriendsByNick(keyword.get(), pageOffset + 10);
					}
				}
			};


	/**
	 * A pull-to-refresh repeats the current keyword's search from offset 0, replacing the list.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener =
			new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					//invoke search action to refresh search result
					searchFriendsByNick(keyword.get(), 0);
				}
			};


	public PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
		return refreshListener;
	}

	public void bindListView(PullToRefreshListView listView) {
		listRef = new WeakReference<>(listView);
	}

	public void bindStatusLayout(CommonStatusLayout statusLayout) {
		statusLayoutRef = new WeakReference<>(statusLayout);
	}

	/**
	 * The view work is posted to the main thread, so network callbacks can call this directly.
	 */
	final void stopRefreshAndLoading() {
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (listRef != null && listRef.get() != null) {
					listRef.get().onRefreshComplete();
				}
				if (statusLayoutRef != null && statusLayoutRef.get() != null) {
					statusLayoutRef.get().hideLoading();
				}
			}
		});
	}


	final void scrollToTop() {
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (listRef != null && listRef.get() != null) {
					(listRef.get()).getRefreshableView().setSelection(0);
				}
			}
		});
	}


	/**
	 * A raw List because header FriendItem rows are mixed with SearchFriend rows; e.g. 2 suggested
	 * and 0 add-friend entries give [header, s1, s2].
	 */
	private void publishResults() {
		List resultList = new ArrayList<>();
		if (!suggestedFriends.isEmpty()) {
			resultList.add(new FriendItem(ResourceUtils.getString(R.string.suggested_friends)));
			resultList.addAll(suggestedFriends);
		}
		if (!addFriendList.isEmpty()) {
			resultList.add(new FriendItem(ResourceUtils.getString(R.string.add_friend_div)));
			resultList.addAll(addFriendList);
		}
		// setValue is a main-thread call; observers added through addSource are notified there.
		mergedResults.setValue(resultList);

	}

	/**
	 * Returns true for every action so the editor consumes it; only the search action starts a
	 * search, using the trimmed editor text.
	 */
	public boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// This local shadows the keyword field.
			String keyword = v.getText().toString().trim();
			MLog.info("SearchFriendViewModel", "searchType %d keyword %s", searchType, keyword);
			if (TextUtils.isEmpty(keyword)) {
				return true;
			}
			if (searchType == 1) {
				searchFriendsByNick(keyword, 0);
			} else if (searchType == 0) {
				searchLocalFriends(keyword);
			}
			// The keyboard is hidden and the clear button turned off only when a search was
			// actually started.
			ImeUtil.hideIME(getActivity());
			clearVisible.set(false);

		}
		return true;
	}

	/**
	 * Uses the bound keyword field rather than the editor text; a keyword of only spaces passes
	 * this check and is then dropped by searchFriendsByNick's trim.
	 */
	public void onSearchClick(View v) {
		String keywordStr = keyword.get();
		MLog.info("SearchFriendViewModel", "searchType %d keyword %s", searchType, keywordStr);
		if (TextUtils.isEmpty(keywordStr)) {
			return;
		}
		if (searchType == 1) {
			searchFriendsByNick(keywordStr, 0);
		} else if (searchType == 0) {
			searchLocalFriends(keywordStr);
		}
		ImeUtil.hideIME(getActivity());
		clearVisible.set(false);
	}

	/**
	 * Matches the text-changed signature; setting keyword also fires the hint callback registered
	 * in the constructor.
	 */
	public void onKeywordChanged(CharSequence s, int start, int before, int count) {
		keyword.set(s.toString());
		clearVisible.set(!TextUtils.isEmpty(s));
	}

	public void onClearClick(View v) {
		keyword.set("");
	}

	/**
	 * from is the result offset and the page size is 10; when the network is down the toast is
	 * shown but the request is still sent.
	 */
	private void searchFriendsByNick(final String nick, final int from) {
		String nickStr = nick != null ? nick.trim() : "";
		if (TextUtils.isEmpty(nickStr)) {
			return;
		}
		// Cleared up front so scrolling cannot start another load while this page is in flight.
		hasMore.set(false);
		if (!NetworkUtils.isNetworkAvailable(getApplication())) {
			ToastUtils.showToast(getApplication(),
					ResourceUtils.getString(R.string.check_network_and_retry),
					0);
		}
		if (statusLayoutRef != null && statusLayoutRef.get() != null) {
			statusLayoutRef.get().showLoading();
		}
		MLog.info("SearchFriendViewModel",
				"search friend with nick:" + nickStr + ", from:" + from);
		// Removing before posting keeps a single pending timeout, tied to the latest request.
		YYTaskExecutor.removeTask(searchTimeoutTask);
		YYTaskExecutor.postToMainThread(searchTimeoutTask, 10000);
		ImRepository.searchFriendsWithNick(
				nickStr,
				from,
				10,
				new INetRespCallback<SearchFriendData>() {
					@Override
					public void onError(Call call, Exception e, int errorCode) {
						YYTaskExecutor.removeTask(searchTimeoutTask);
						YYTaskExecutor.postToMainThread(searchTimeoutTask);
					}

					@Override
					public void onResponse(String response, BaseResponseBean<SearchFriendData> bean,
							int responseCode) {
						// The timeout is cancelled before the UI reset is posted to the main
						// thread.
						YYTaskExecutor.removeTask(searchTimeoutTask);
						YYTaskExecutor.postToMainThread(
								new Runnable() {
									@Override
									public void run() {
										stopRefreshAndLoading();
										hintVisible.set(false);
										addFriendVisible.set(false);
									}
								});
						if (bean != null && bean.isSuccess() && bean.data != null) {
							MLog.info("SearchFriendViewModel",
									"search friend with nick:"
											+ nickStr
											+ " success!"
											+ "size is "
											+ (bean.data.userInfo != null
											? bean.data.userInfo.size()
											: 0));
							// Updated only on success, so a failed load-more retries the same
							// offset.
							pageOffset = from;
							List<SearchFriend> currentResult =
									bean.data != null && bean.data.userInfo != null
											? bean.data.userInfo
											: new ArrayList<SearchFriend>();
							// Judged on the raw page size, before null entries and the user's own
							// account are removed.
							hasMore.set(currentResult.size() < 10 ? false : true);
							List<Long> localFriendIds = new ArrayList<>();
							if (friendListViewModel != null) {
								localFriendIds = friendListViewModel.getFriendUids();
							}
							Iterator<SearchFriend> iterator = currentResult.iterator();
							while (iterator.hasNext()) {
								SearchFriend friend = iterator.next();
								// Drops null entries and the signed-in user; each remaining entry
								// gets its vid as source, fromType 2, its locally known relation,
								// and view state 5 when its uid is already in the friend list.
								if (friend == null || friend.getUid() == AccountUtil.getUid()) {
									iterator.remove();
								} else {
									friend.setFrom(String.valueOf(friend.getVid()));
									friend.setFromType(2);
									friend.setRelation(ServiceManagerProxy.getService(
											IRelationService.class).getRelationLocal(
											friend.getUid()));
									if (localFriendIds.contains(friend.getUid())) {
										friend.setViewState(5);
									}
								}
							}
							// A first page replaces the list and scrolls to the top; later pages
							// are appended to the current list and reposted, using postValue
							// because the callback thread is not assumed to be main.
							if (from == 0) {
								searchResults.postValue(currentResult);
								scrollToTop();
							} else {
								List<SearchFriend> searchFriends = (List<SearchFriend>) searchResults.getValue();
								if (searchFriends == null) {
									searchFriends = new ArrayList<SearchFriend>();
								}
								searchFriends.addAll(currentResult);
								searchResults.postValue(searchFriends);
							}
						} else {
							MLog.info("SearchFriendViewModel",
									"search friend with nick:"
											+ nickStr
											+ " fail!"
											+ " responce :"
											+ response);
						}
					}
				});
	}

	/**
	 * Matches nicks by lowercase substring, so "ann" finds "Joanne"; the user's own entry and
	 * empty nicks are skipped and matches get view state 6.
	 */
	private void searchLocalFriends(String searchWord) {
		if (friendListViewModel == null
				|| friendListViewModel.getFriendInfos() == null
				|| friendListViewModel.getFriendInfos().isEmpty()) {
			// With no friend data an empty list is set, which shows the no-result view.
			searchResults.setValue(new ArrayList<SearchFriend>());
		} else {
			List<FriendInfo> friendInfoList = friendListViewModel.getFriendInfos();
			if (friendInfoList == null || friendInfoList.isEmpty()) {
				return;
			}
			List<SearchFriend> searchFriendList = new ArrayList<>();
			long myUid = AccountUtil.getUid();
			for (FriendInfo friendInfo : friendInfoList) {
				UserInfoBean userInfoBean = friendInfo.getUserInfo();
				if (userInfoBean.getUid() == myUid) {
					continue;
				}
				if (!TextUtils.isEmpty(userInfoBean.getNick())) {
					if (userInfoBean.getNick()
							.toLowerCase()
							.contains(searchWord.toLowerCase())) {
						SearchFriend friend = new SearchFriend();
						friend.setUid(userInfoBean.getUid());
						friend.setName(userInfoBean.getNick());
						friend.setAvatarUrl(userInfoBean.getAvatar());
						friend.setViewState(6);
						friend.setSex(userInfoBean.getSex());
						friend.setFrom(String.valueOf(userInfoBean.getVid()));
						searchFriendList.add(friend);
					}
				}
			}

			searchResults.setValue(searchFriendList);
		}
	}

	public MutableLiveData<List<SearchFriend>> getSearchResults() {
		return searchResults;
	}


	/**
	 * Clears the keyword and results; the observer removal is wrapped so an exception is only
	 * logged and detach finishes.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		keyword.set("");
		searchResults.setValue(new ArrayList<SearchFriend>());
		try{
			mergedResults.removeObserver(addFriendObserver);
			mergedResults.removeObserver(suggestedObserver);
		}catch(Exception ex){
			MLog.info("SearchFriendViewModel", "onWindowDetach ex: %s", ex);
		}
	}

	/**
	 * Resets the hint and guest-dependent add-friend prompt, then attaches the chat-session lists
	 * when a chat session view model is present.
	 */
	@Override
	public void onInit() {
		super.onInit();
		hintVisible.set(true);
		if (!AccountUtil.isLoginByGuest()) {
			addFriendVisible.set(true);
		} else {
			addFriendVisible.set(false);
		}
		if (chatSessionViewModel != null) {
			try{
				mergedResults.addSource(chatSessionViewModel.getSearchFriends(), suggestedObserver);
				mergedResults.addSource(chatSessionViewModel.getSuggestedFriends(), addFriendObserver);
			}catch(Exception ex){
				MLog.info("SearchFriendViewModel", "onWindowAttach ex: %s", ex);
			}

		}
		refreshLocalFriends();
		loadUserInfo();
	}

	/**
	 * The returned user object is used directly and bound through Kvo, so later nick and vid
	 * changes reach onNickEvent and onVidEvent; the callback only logs.
	 */
	private void loadUserInfo() {
		userInfo = KvoModuleManager.getModule(UserInfoModule.class).getUserInfo(AccountUtil.getUid(), new OnProfileCallback() {
			@Override
			public void onSuccess(int requestId, List<UserInfoKS> list) {
				MLog.info("SearchFriendViewModel", "get user info success !:" + (list != null && !list.isEmpty() ? "nick:" + list.get(0).nick + " vid:" + list.get(0).vid : "null"));
			}

			@Override
			public void onFail(int requestId, String code, String msg) {

			}

			@Override
			public int id() {
				return 0;
			}
		});
		if (userInfo != null) {
			Kvo.autoBindingTo(userInfo, this);
		}
	}

	/**
	 * Mirrors the user's nick into nickText each time the bound object reports a nick change.
	 */
	@KvoMethodAnnotation(name = "nick", sourceClass = UserInfoKS.class)
	public void onNickEvent(KvoEventIntent event) {
		if (userInfo != null) {
			nickText.set(userInfo.nick);
		}
	}

	/**
	 * Mirrors the user's vid, as text, into vidText on each vid change.
	 */
	@KvoMethodAnnotation(name = "vid", sourceClass = UserInfoKS.class)
	public void onVidEvent(KvoEventIntent event) {
		if (userInfo != null) {
			vidText.set(String.valueOf(userInfo.vid));
		}
	}

	private void refreshLocalFriends() {
		if (friendListViewModel != null) {
			friendListViewModel.getFriendInfos();
		}
	}

	/**
	 * Either notification resets the type to online unless extObj carries an Integer; hasMore
	 * starts true for online, and a load with an empty keyword returns at once.
	 */
	@Override
	public void notify(Notification notification) {
		super.notify(notification);
		if (notification.id == ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE
				|| notification.id == ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE) {
			searchType = 1;
			if (notification.extObj instanceof Integer) {
				searchType = (int) notification.extObj;
			}
			hasMore.set(searchType == 1);
		}
	}

	public EndlessListScrollListener.EndlessListener getLoadMoreListener() {
		return loadMoreListener;
	}

	/**
	 * Needed before searching for friend marking on online results and for any local search to
	 * match.
	 */
	public void setFriendListViewModel(FriendListViewModel friendListViewModel) {
		this.friendListViewModel = friendListViewModel;
	}
}
