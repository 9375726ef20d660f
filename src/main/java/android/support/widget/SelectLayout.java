/*
 * Builds a searchable, grouped picker: a search box on top, and below it a list with a strip of
 * group buttons on its right edge. Subclasses supply the items, the group name for each item and
 * the selection callback. Each keystroke calls loadList. loadList filters the items by the
 * keyword, rebuilds the groups map and the sorted keys list, hands keys to the list view and
 * rebuilds the side buttons. Each list row is a GroupView built on demand from groups, and
 * clicking an item passes its id, text and group name to onItemSelect.
 */
package android.support.widget;

import android.content.Context;
import android.support.attach.CallArrayListView;
import android.support.attach.OnItemSelect;
import android.support.custom.Res;
import android.support.custom.ScrollBox;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.SparseArray;
import android.support.ui.EditText;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;
import java.util.HashMap;

public abstract class SelectLayout extends LinearLayout
{
	//读取条目
	public abstract SparseArray<String> getList();
	
	//获取呈现的分组名
	public abstract String getKey(int id,String name);
	
	//获取关联事件
	public abstract OnItemSelect getOnItemSelect();
	
	//分组内容视图
	public class GroupView extends LinearLayout
	{
		/**
		 * Builds one list row: the group name in upper case as a title, then one clickable entry
		 * per item in list, in the SparseArray's index order.
		 */
		public GroupView(Context context,String key,SparseArray<String> list)
		{
			super(context);
			vertical();
			
			//分组标题
			add(new TextView(context).txt(key.toUpperCase()).padding(dp(10),dp(5),0,dp(5)).back(Color.BACK));
			
			//分组内条目
			for(int i=0;i<list.size();i++)
			add(new GroupItemView(list.keyAt(i),list.valueAt(i),key));
		}
		
		//分组内条目
		private class GroupItemView extends TextView
		{
			public GroupItemView(int id,String txt,String key)
			{
				super(GroupView.this.context);
				
				//呈现条目并高亮关键字
				id(id).txt(txt).padding(dp(10));
				// keyword is set by loadList before any row exists. Items only reach a group when
				// they contain the keyword, so indexOf is never -1 here; for text "Apple" and
				// keyword "pl" characters 2 to 4 are coloured.
				if(!keyword.equals(""))
				spanColor(Res.DeepRed,txt.indexOf(keyword),txt.indexOf(keyword)+keyword.length());
				
				//样式并关联事件
				back(new StyleRipple(Color.PRESS,new Style(Color.WHITE).line(0,0,0,1),new Style(Color.PRESS)));
				// The callback is read from the outer field at click time, and the call is skipped
				// while it is null.
				onClick(new OnClickListener(){@Override public void onClick(View v){if(onItemSelect!=null)onItemSelect.run(GroupItemView.this,id,txt,key);}});
			}
		}
	}	
	
	
	//列表视图
	public class ListLayout extends RelativeLayout
	{
		public ListLayout(Context context)
		{
			super(context);
			
			//创建列表视图
			add(listview=new ListView(context),new Pos(Pos.MATCH,Pos.MATCH));
			// Each list position holds a group name from keys, and its view is filled from groups
			// under that name, so keys and groups have to be rebuilt together.
			listview.onGetArrayListView(new CallArrayListView<String>(){@Override public View run(int index,ArrayList<String> list,ViewGroup v){return new GroupView(context,list.get(index),groups.get(list.get(index)));}});
			
			//列表分组标签
			add(control=new ScrollBox(context).back(0x22000000),new Pos(dp(30),Pos.MATCH).toRight());
		}
		
		/**
		 * Makes one side button per entry of keys with id i, and a click scrolls the list to
		 * position i. It must run after keys is sorted and passed to the list, so that button i
		 * and row i name the same group.
		 */
		public void load()
		{
			//清空原有按钮
			control.removeAllViews();
			
			//重新追加按钮
			for(int i=0;i<keys.size();i++)
			control.add(new TextView(context).id(i).txt(keys.get(i).toUpperCase()).toCenter().color(Color.WHITE).back(0,0x22000000).onClick(new OnClickListener(){@Override public void onClick(View v){listview.setSelection(v.getId());}})
			,new PosLi(Pos.MATCH,dp(30)).toHcenter());
		}
	}
	
	//搜索布局
	private class SearchLayout extends LinearLayout
	{
		public EditText edit;
		public LinearLayout searchview;
		public ImageView button;
		
		public SearchLayout(Context context)
		{
			super(context);
			padding(dp(20));
			
			//呈现搜索框
			add(searchview=new LinearLayout(context),new PosLi(Pos.MATCH,dp(30),1));
			searchview.add(new ImageView(context).res(new Icon.Search(context,0xFFCCCCCC)).padding(dp(7)),new PosLi(dp(30),dp(30)));
			searchview.add(edit=new EditText(context),new PosLi(Pos.MATCH,dp(30),1));
			searchview.back(new Style(Color.BACK).radius(dp(15)));
			
			//呈现清空按钮
			searchview.add(button=new ImageView(context)
			.res(new Icon.Del(context,0xFFCCCCCC))
			.padding(dp(7))
			.back(new Selector(0xAAFFFFFF,0x11000000,dp(15)))
			.onClick(new OnClickListener(){@Override public void onClick(View v){edit.txt("");}})
			.visible(View.GONE),new PosLi(dp(24),dp(24)).margin(dp(3)));
			
			//编辑框的外观特征
			edit.back(0).hint("请输入关键字过滤").padding(0).toVcenter();

			//关键字变动事件
			edit.onChange(new EditText.CallTextChanged()
			{
				// Every change refilters the whole list. The clear button shows only while the
				// field is not empty, and emptying the field through it triggers this same
				// listener.
				public void onTextChanged(CharSequence s,int start,int before,int count)
				{
					//根据关键字搜索
					loadList(s.toString());
					
					//显示隐藏空按钮
					button.visible(s.length()>0?View.VISIBLE:View.GONE);
				}
			});
		}
	}
	
	
	//布局
	protected ScrollBox control;
	protected ListView<String> listview;
	protected ListLayout listLayout;
	
	//全局数据
	protected String keyword;
	protected OnItemSelect onItemSelect=null;
	/**
	 * getList is called once while the fields initialise, before the constructor body runs;
	 * loadList only ever filters this field.
	 */
	protected SparseArray<String> items=getList();
	/**
	 * Maps each group name to its matching items for the current keyword, and is rebuilt on each
	 * loadList.
	 */
	protected HashMap<String,SparseArray<String>> groups=new HashMap<>();
	protected ArrayList<String> keys=new ArrayList<>();	//排序用
	
	/**
	 * ListLayout is created before loadList runs, because loadList writes to listview and
	 * listLayout.
	 */
	public SelectLayout(Context context)
	{
		super(context);
		
		//创建搜索区域
		vertical().add(new SearchLayout(context),new PosLi(Pos.MATCH,Pos.CONTENT));
		
		//创建列表区域
		add(listLayout=new ListLayout(context),new PosLi(Pos.MATCH,Pos.MATCH));
		
		//获取条目选择事件并载入列表
		onItemSelect=getOnItemSelect();
		// An empty keyword keeps every item.
		loadList("");
		
	}
	
	//根据关键字读取列表
	public void loadList(String keyword)
	{
		//保存关键字
		this.keyword=keyword;
		
		//将满足搜索条件的数据添加到groups
		groups.clear();
		keys.clear();
		// Matching uses String.contains, which is case-sensitive. getKey picks the group, and the
		// first item for a new name creates its SparseArray.
		for(int i=0;i<items.size();i++)
		if(keyword.equals("")||items.valueAt(i).contains(keyword))
		{
			String key=getKey(items.keyAt(i),items.valueAt(i));
			if(!groups.containsKey(key))
			groups.put(key,new SparseArray<String>());
			groups.get(key).add(items.keyAt(i),items.valueAt(i));
		}
		
		//整理keys用于序列字母分组
		keys.addAll(groups.keySet());
		// Names compare by their upper-case form, so "b", "A", "c" sort to "A", "b", "c".
		keys.sortlist(new Comparator<String>(){@Override public int compare(String a,String b){return a.toUpperCase().compareTo(b.toUpperCase());}});

		//全局列表提交分组名
		listview.setContent(keys);
		// The side buttons are rebuilt after setContent so that their ids match the new list
		// positions.
		listLayout.load();
	}
}
