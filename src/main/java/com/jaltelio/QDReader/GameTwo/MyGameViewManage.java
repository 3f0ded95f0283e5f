/*
 * Builds a pager page that lists the games in a given list, shows a count of games reporting an
 * update, and shows an empty-state layout when the list is empty. The full constructor inflates
 * the layout, fills the adapter and makes this instance the download manager's controller, and
 * refresh repeats that registration before redrawing. Static helpers take this instance as a
 * parameter: they wire row click listeners, choose each row's action-button tag from the download
 * task map, the download status and local apk files, and fill the extra-options panel. They also
 * start the uninstall and delete-file prompts. holderPositions and selectedPosition are shared so
 * that rows other than the selected one can have their panel collapsed.
 */
package com.jaltelio.QDReader.GameTwo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.GameDownLoadService;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.media.SlideAnimationHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyGameViewManage extends QDViewPagerMangerBase
{

    /**
     * Sets up only the empty collections and the no-selection value; the layout, list view and
     * adapter are built only by the other constructor.
     */
    public MyGameViewManage(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        selectedPosition = -1;
        updateList = new ArrayList();
        holderPositions = new HashMap();
    }

    /**
     * Expects context to be a BaseActivity for the image loader cast, and a GameBaseActivity for
     * the casts in the static helpers.
     */
    public MyGameViewManage(Context context, LayoutInflater layoutinflater, ImageLoader imageloader, List list)
    {
        super(context);
        selectedPosition = -1;
        updateList = new ArrayList();
        holderPositions = new HashMap();
        this.context = context;
        inflater = layoutinflater;
        callback = imageloader;
        gameList = list;
        // Must run before the badge check below, which reads updateList's size.
        refreshUpdateList(list);
        if(gameHelper == null)
            gameHelper = new ImageLoader((BaseActivity)this.context);
        if(downloadIntent == null)
            downloadIntent = new Intent(this.context, GameDownLoadService.class);
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.mygame_view_layout, null);
        noGameLayout = (RelativeLayout)rootLayout.findViewById(R.id.noGameLayout);
        updateLayout = (RelativeLayout)rootLayout.findViewById(R.id.updateLayout);
        updateNumber = (TextView)rootLayout.findViewById(R.id.updateNumber);
        // With three games of which two report hasUpdate, the badge reads "(2)" and is made
        // visible (0 is View.VISIBLE); with none, its inflated visibility is left unchanged.
        if(updateList.size() != 0)
        {
            updateLayout.setVisibility(0);
            updateNumber.setText((new StringBuilder("(")).append(updateList.size()).append(")").toString());
        }
        listView = (ListView)rootLayout.findViewById(R.id.myGameListView);
        listView.setDividerHeight(0);
        adapter = new MyGameListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(gameList);
        // The empty-state layout is shown only for an empty list; otherwise it keeps its inflated
        // visibility.
        if(gameList.size() == 0)
            noGameLayout.setVisibility(0);
        registerDownloadCallback();
        updateLayout.setOnClickListener(new PendingItemsClickListener(this));
        addView(rootLayout);
    }

    /**
     * These static methods give code outside this class that holds a MyGameViewManage read or
     * write access to its private fields.
     */
    static Context getHostContext(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.context;
    }

    static LayoutInflater access$4(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.inflater;
    }

    static ImageLoader access$13(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.gameHelper;
    }

    static Intent getDownloadIntent(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.downloadIntent;
    }

    /**
     * Replaces gameList only; the update list and the badge are not recomputed here.
     */
    static void access$8(MyGameViewManage mygameviewmanage, List list)
    {
        mygameviewmanage.gameList = list;
    }

    static RelativeLayout access$1(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.noGameLayout;
    }

    static HashMap access$12(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.holderPositions;
    }

    static List access$10(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.updateList;
    }

    static RelativeLayout access$2(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.updateLayout;
    }

    static TextView access$3(MyGameViewManage mygameviewmanage)
    {
        return mygameviewmanage.updateNumber;
    }

    /**
     * Rebuilds updateList from the given list, but neither replaces gameList nor rewrites the
     * badge text.
     */
    static void access$9(MyGameViewManage mygameviewmanage, List list)
    {
        mygameviewmanage.refreshUpdateList(list);
    }

    // Collects the games that have an update available
    private void refreshUpdateList(List list)
    {
        // Clearing first stops entries from an earlier list from piling up; every element must be
        // a GameInfo or the cast in the loop fails.
        updateList.clear();
        for(GameInfo gameinfo : (List<GameInfo>)list)
        {
            if(gameinfo.hasUpdate())
                updateList.add(gameinfo);
        }
    }

    public final void refresh()
    {
        // Registering again makes this view the controller once more if another listener took that
        // field since construction.
        registerDownloadCallback();
        adapter.refresh();
    }

    public final void registerDownloadCallback()
    {
        // controller is one field on the singleton, so the last instance to register replaces any
        // earlier one.
        DownloadManager.getInstance().controller = new MyGameDownloadListener(this);
    }

    static void setViewClickListener(MyGameViewManage manage, MyGameViewHolder holder, View view, int position, GameInfo gameinfo)
    {
        view.setOnClickListener(new MyGameItemClickListener(manage, holder, position, gameinfo));
    }

    /**
     * The content area gets the item click handler and the triangle area gets the more-options
     * handler, each bound to this row's position and game.
     */
    static void setItemClickListeners(MyGameViewManage manage, MyGameViewHolder holder, int position, GameInfo gameinfo)
    {
        holder.contentLayout.setOnClickListener(new MyGameItemClickListener(manage, holder, position, gameinfo));
        holder.triangleLayout.setOnClickListener(new MyGameMoreClickListener(manage, holder, position, gameinfo));
    }

    // Shows or hides the uninstall, delete-file and update controls of an item
    static void openMoreMenu(MyGameViewManage manage, MyGameViewHolder holder, GameInfo gameinfo)
    {
        String s = gameinfo.getDownloadUrl();
        // 47 is the code of '/', so a URL ending "a/b/game.apk" gives the file name "game.apk",
        // which is checked against local files below.
        String s1 = s.substring(s.lastIndexOf(47) + 1);
        // Uninstall is shown only when the action button carries the same tag literal that
        // updateActionButton sets for an installed package.
        if(holder.actionButton.getTag().toString().equals("\u8fdb\u5165"))
            holder.uninstallView.setVisibility(0);
        else
            holder.uninstallView.setVisibility(8);
        // The delete-file entry is shown if either the finished apk or its partial ".qdtmp" file
        // exists (8 is View.GONE).
        if(!((GameBaseActivity)manage.context).apkExists(s1)
                && !((GameBaseActivity)manage.context).apkExists((new StringBuilder(String.valueOf(s1))).append(".qdtmp").toString()))
            holder.deleteFileView.setVisibility(8);
        else
            holder.deleteFileView.setVisibility(0);
        if(gameinfo.hasUpdate())
        {
            holder.updateButton.setVisibility(0);
            String s2 = gameinfo.getDownloadUrl();
            String s3 = s2.substring(s2.lastIndexOf(47) + 1);
            // Labels are tried in order: an active task for this URL, then a finished apk, then a
            // partial file not currently downloading, then a status equal to the URL, and the last
            // label is used otherwise.
            if(DownloadManager.getInstance().getTaskMap().containsKey(s2))
                holder.updateButton.setText("\u505c\u6b62");
            else
            if(((GameBaseActivity)manage.context).apkExists(s3))
                holder.updateButton.setText("\u5b89\u88c5");
            else
            if(((GameBaseActivity)manage.context).apkExists((new StringBuilder(String.valueOf(s3))).append(".qdtmp").toString())
                    && !DownloadManager.getInstance().getStatus().equals(s2))
                holder.updateButton.setText("\u7ee7\u7eed");
            else
            if(DownloadManager.getInstance().getStatus().equals(s2))
                holder.updateButton.setText("\u505c\u6b62");
            else
                holder.updateButton.setText("\u66f4\u65b0");
        } else
        {
            holder.updateButton.setVisibility(8);
        }
    }

    // Collapses the open panels of all items except the selected one
    static void hideStaleBadges(MyGameViewManage manage)
    {
        // A row's panel is slid shut when it is showing and its stored position differs from
        // selectedPosition; while selectedPosition is -1, every showing panel closes.
        for(MyGameViewHolder holder : (Set<MyGameViewHolder>)manage.holderPositions.keySet())
        {
            int intValue = (Integer)manage.holderPositions.get(holder);
            if(manage.selectedPosition != intValue && holder.moreLayout.isShown())
                SlideAnimationHelper.slide(holder.moreLayout, true);
        }
    }

    // Sets the action button's look and tag from the install and download state
    static void updateActionButton(MyGameViewManage manage, GameInfo gameinfo, Button button, MyGameViewHolder holder)
    {
        String s = gameinfo.getDownloadUrl();
        String s1 = s.substring(s.lastIndexOf(47) + 1);
        // An active task for this URL skips every branch below and falls through to the stop state
        // at the end.
        if(!DownloadManager.getInstance().getTaskMap().containsKey(s))
        {
            // Installed packages take priority over any local file, and these branches only make
            // the extra controls visible and never hide them.
            if(((GameBaseActivity)manage.context).isPackageInstalled(gameinfo.getPackageName()))
            {
                button.setBackgroundResource(R.drawable.playgame_btn);
                button.setTag("\u8fdb\u5165");
                button.setText("\u8fdb\u5165");
                holder.uninstallView.setVisibility(0);
                if(((GameBaseActivity)manage.context).apkExists(s1))
                    holder.deleteFileView.setVisibility(0);
                if(gameinfo.hasUpdate())
                    holder.updateButton.setVisibility(0);
                return;
            }
            if(((GameBaseActivity)manage.context).apkExists(s1))
            {
                button.setBackgroundResource(R.drawable.gameinstall_btn);
                button.setTag("\u5b89\u88c5");
                button.setText("\u5b89\u88c5");
                if(((GameBaseActivity)manage.context).apkExists(s1))
                    holder.deleteFileView.setVisibility(0);
                if(gameinfo.hasUpdate())
                    holder.updateButton.setVisibility(0);
                return;
            }
            // A partial ".qdtmp" file whose URL is not the current download status gets the
            // continue state and also the delete-file control.
            if(((GameBaseActivity)manage.context).apkExists((new StringBuilder(String.valueOf(s1))).append(".qdtmp").toString())
                    && !DownloadManager.getInstance().getStatus().equals(s))
            {
                button.setBackgroundResource(R.drawable.gamecontinue_btn);
                button.setTag("\u7ee7\u7eed");
                button.setText("\u7ee7\u7eed");
                holder.deleteFileView.setVisibility(0);
                return;
            }
            // When no file exists and the status is not this URL, the continue state is set
            // without the delete-file control; when the status equals this URL, execution reaches
            // the stop state.
            if(!DownloadManager.getInstance().getStatus().equals(s))
            {
                button.setBackgroundResource(R.drawable.gamecontinue_btn);
                button.setTag("\u7ee7\u7eed");
                button.setText("\u7ee7\u7eed");
                return;
            }
        }
        button.setBackgroundResource(R.drawable.gamestop_btn);
        button.setTag("\u505c\u6b62");
        button.setText("\u505c\u6b62");
    }

    static void uninstallGame(MyGameViewManage manage, GameInfo gameinfo)
    {
        // A DELETE intent with a "package:" URI asks the system to uninstall that package.
        Uri uri = Uri.parse("package:" + gameinfo.getPackageName());
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        manage.context.startActivity(intent);
    }

    public final void startActivityWithExtra(Context context, Class class1, String value, String key)
    {
        // The intent is built with the given context but started from this view's context; note
        // that value comes before key in the parameters.
        Intent intent = new Intent(context, class1);
        intent.putExtra(key, value);
        this.context.startActivity(intent);
    }

    static void showDeleteFileDialog(MyGameViewManage manage, String s, View view)
    {
        // The path s and the view are handed to the confirm listener unchanged, and this method
        // itself deletes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(manage.context);
        builder.setMessage("\u662f\u5426\u8981\u5220\u9664\u672c\u5730\u5b89\u88c5\u6587\u4ef6\uff1f");
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setPositiveButton("\u786e\u8ba4", new DeleteGameFileListener(manage, s, view));
        builder.setNegativeButton("\u53d6\u6d88", new DeleteFileCancelListener(manage));
        builder.create().show();
    }

    /**
     * Maps each row's view holder to its list position for hideStaleBadges.
     */
    private HashMap holderPositions;
    public MyGameListAdapter adapter;
    private ImageLoader callback;
    private Context context;
    private Intent downloadIntent;
    /**
     * Holds the same list object given to the adapter in the constructor and can be swapped
     * through access$8.
     */
    private List gameList;
    private ImageLoader gameHelper;
    private LayoutInflater inflater;
    private ListView listView;
    private RelativeLayout rootLayout;
    /**
     * The list position whose extra panel stays open; -1 means none.
     */
    public int selectedPosition;
    /**
     * The subset of games reporting hasUpdate, rebuilt by refreshUpdateList and counted in the
     * badge.
     */
    private List updateList;
    private RelativeLayout updateLayout;
    private TextView updateNumber;
    private RelativeLayout noGameLayout;
}
