/*
 * Fetches a service-status page with patterns supplied by the caller and builds rows under a
 * header of Mtext plus 運行情報. An 更新履歴 line stores a link in the caller's M線路詳細 array, and a <td
 * width="440" line becomes a text row. Any other line starts a group of five consecutive lines.
 * Cancelling the dialog cancels the task through onProgressUpdate.
 */
package obralio.com;

import Adapter.MyAdapter;
import Adapter.TextItem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AsyncTaskClass3 extends AsyncTask<String,File,List<TextItem>>{
	Context Mcontext;
	String Murl;
	ListView Mlistview;
	String[] 正規表現;
	String Mtext;
	ProgressDialog progressDialog;
	String elaer;
	String[] M線路詳細;

	public AsyncTaskClass3(Context context,String url,String text,ListView listview,String[] 線路詳細,
			String[] 正規表現)
	{
		Mcontext=context;
		Murl=url;
		Mtext=text;
		Mlistview=listview;
		M線路詳細=線路詳細;
		this.正規表現=正規表現;
	}

	@Override
	protected void onProgressUpdate(File... values) {
		cancel(true);
	}

	@Override
	protected void onPreExecute() {
		progressDialog=new ProgressDialog(Mcontext);
		progressDialog.setMessage("データ取得中・・・");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected List<TextItem> doInBackground(String... args) {
		 progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onProgressUpdate();
				}
			});

		String[] htmlLines = GetUrlData.setHTMLデータ(Murl,正規表現,200);
		List<TextItem>Mitems=new ArrayList<TextItem>();
		// The header is added before the fetch result is checked, so onPostExecute only needs to
		// handle a null result.
		Mitems.add(new TextItem(null,null,Mtext+"運行情報",null));
		if(htmlLines!=null)
		{
			int y=0;
			String 詳細="";
			for(int i=0;i <htmlLines.length;i++)
			{
				if(htmlLines[i]==null)
					break;
				else if(htmlLines[i].indexOf("更新履歴")!=-1)
				{
					// The +6 skips `href="`, and the link ends at the last `">`. y advances once
					// per link, so M線路詳細 needs room for every 更新履歴 line.
					M線路詳細[y]=htmlLines[i].substring(htmlLines[i].indexOf("href=")+6,htmlLines[i].lastIndexOf("\">"));
					y++;
					// The hint is appended to the next group row and then cleared. Only the row
					// after a link carries it.
					詳細="\n\n（詳細内容）→クリック";
				}
				else if(htmlLines[i].startsWith("<td width=\"440\""))
				{
					// <BR> becomes a line break before the tags are stripped.
					String 内容=htmlLines[i].replace("<BR>","\n").
							replaceAll("<.+?>","");
					Mitems.add(new TextItem(null,内容,null,null));
				}
				else {
					String 路線=htmlLines[i].substring(htmlLines[i].lastIndexOf("\">")+2,htmlLines[i].lastIndexOf("</font>")).replace("</a>","");
					i++;
					String 遅延=htmlLines[i].substring(htmlLines[i].indexOf("\">")+2,htmlLines[i].indexOf("</font>")).replace("&nbsp;","");
					i++;
					i++;
					String 配信時間=htmlLines[i].substring(htmlLines[i].lastIndexOf("\">")+2,htmlLines[i].indexOf("</font>"));
					i++;
					String 詳細内容=htmlLines[i].substring(htmlLines[i].indexOf("\">")+2,htmlLines[i].indexOf("</font>"));
					Mitems.add(new TextItem(null,路線+"  "+遅延+"\n"+配信時間+"\n"+詳細内容+詳細,null,null));
					詳細="";
				}
			}
			return Mitems;

		}
		return null;
	}
	@Override
	protected void onPostExecute(List<TextItem> result) {
		if(result==null)
		{
			Toast.makeText(Mcontext, "通信エラーが発生しました、インターネット接続がオフラインのようです",Toast.LENGTH_LONG).show();
		}
		else
		{
			MyAdapter adapter=new MyAdapter(Mcontext,R.layout.adapterview1,result);
			Mlistview.setAdapter(adapter);
		}
		progressDialog.dismiss();
	}

}
