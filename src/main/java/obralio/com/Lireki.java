/*
 * Shows one saved input history as a list and lets the user pick or delete entries. The caller's
 * 履歴 extra chooses which history file PathFile reads. A tap returns the entry's first text to the
 * caller as "item" with RESULT_OK and closes the screen. A long press deletes that entry, then
 * reloads the file and replaces the adapter, so the list always matches the stored history.
 */
package obralio.com;

import Adapter.MyAdapter;
import Adapter.TextItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class Lireki extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
//入力履歴のファイル
MyAdapter adapter;
BufferedReader reader;
File file;
List<TextItem>items;
String 履歴=null;
ListView list;
public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rireki);
        //list
        list=(ListView)findViewById(R.id.ListView01);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        //履歴を取得
        	
           try {
	       	   //履歴変数へ取得
	           String k=getIntent().getStringExtra("履歴");
	           // Maps the caller's short key to the history name used by PathFile: 出発, 到着, 経由 or
	           // 時刻表.
	           if(k.equals("出発"))  {履歴="出発履歴";}
	           else if(k.equals("到着")){履歴="到着履歴";}
	           else if(k.equals("経由")){履歴="経由履歴";}
	           else if(k.equals("時刻表")){履歴="時刻表履歴";}
	           
	       	   //入力文字はnullで履歴を取得
		   items=PathFile.getdata(null,null,null,"入力履歴ファイルから取得",履歴);
		   adapter = new MyAdapter(this, R.layout.adapterview2,items);
		  list.setAdapter(adapter);
		   } catch (IOException e) {
			// If the read fails, the list is left without an adapter and shows nothing.
			e.printStackTrace();
		   }
		   
}

//リストクリックで入力する
public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	  String item = adapter.getItem(position).getText1();
	  Intent i=new Intent();
	  i.putExtra("item",item);
	  // The caller sets the field from the "item" extra only when the result is RESULT_OK.
	  setResult(RESULT_OK,i);
	  finish();
}

//リスト長押しで履歴を削除
public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	String item = adapter.getItem(position).getText1();
	try {
		//入力履歴を削除
		PathFile.getdata(item,null,null,"入力履歴を削除",履歴);
		//入力履歴を取得
		items=PathFile.getdata(null,null,null,"入力履歴ファイルから取得",履歴);
		// A new adapter is built over the freshly read list, not the old one updated, so the
		// deleted entry goes away.
		adapter = new MyAdapter(this, R.layout.adapterview2,items);
		list.setAdapter(adapter);
		} catch (IOException e) {
			e.printStackTrace();
		}
	// Returning true consumes the long press, so it doesn't also count as a tap that would return
	// the entry.
	return true;
}
}
