/*
 * Fetches average smog readings and measuring-station details over Retrofit and hands each result
 * to a callback supplied by the caller. Both methods read the same URL from the smog_url string
 * resource through the stored Context and pass it to the matching SmogApi call. Each call is
 * enqueued asynchronously. A successful HTTP response delivers its parsed body through onLoad,
 * while an error status or a transport failure goes to onFail with a message.
 */
package pl.norririo.treespot.smog.provider;

import android.content.Context;
import android.util.Log;

import java.util.List;

import pl.norririo.treespot.smog.R;
import pl.norririo.treespot.smog.models.AverageSmog;
import pl.norririo.treespot.smog.models.MesureStationDetail;
import pl.norririo.treespot.smog.provider.callbacks.CallbackOnAverageSmogReceived;
import pl.norririo.treespot.smog.provider.callbacks.CallbackOnStationDetailReceived;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldSmogProvider {

    private SmogApi smogApi;
    private Context context;


    public OldSmogProvider(SmogApi smogApi, Context context) {
        this.smogApi = smogApi;
       this.context = context;


    }

    public void getAverageSmog(final CallbackOnAverageSmogReceived callback) {
        // Enqueueing returns at once, and the callback runs later, when Retrofit delivers the
        // outcome.
        smogApi.getAverageSmog(context.getResources().getString(R.string.smog_url))
               .enqueue(new Callback<AverageSmog>() {
           @Override
           public void onResponse(Call<AverageSmog> call, Response<AverageSmog> response) {

               // isSuccessful is true only for status codes 200 to 299, so other statuses still
               // arrive here rather than in onFailure.
               if(response.isSuccessful()){
                   callback.onLoad(response.body());
               } else{
                   callback.onFail(response.errorBody().toString());
                   Log.d("APP", "FAILURE" +response.errorBody().toString());
               }
           }

           @Override
           public void onFailure(Call<AverageSmog> call, Throwable e) {
               // Reached when no HTTP response was produced, such as on a network error. The
               // localized message may be null.
               callback.onFail(e.getLocalizedMessage());
               Log.d("APP","FAILURE1" + e.getLocalizedMessage());
           }
       });
    }

    public void getStationDetails(final CallbackOnStationDetailReceived callbackOnStationDetailReceived){
        smogApi.getStationDetails(context.getResources().getString(R.string.smog_url))
               .enqueue(new Callback<List<MesureStationDetail>>() {
           @Override
           public void onResponse(Call<List<MesureStationDetail>> call, Response<List<MesureStationDetail>> response) {
                if(response.isSuccessful()){
                    callbackOnStationDetailReceived.onLoad(response.body());
                } else {
                    // Non-2xx statuses report only the fixed text "error", unlike getAverageSmog,
                    // which passes the error body's text.
                    callbackOnStationDetailReceived.onFail("error");
                }
           }

           @Override
           public void onFailure(Call<List<MesureStationDetail>> call, Throwable e) {
               callbackOnStationDetailReceived.onFail(e.getLocalizedMessage());
           }
       });
    }

}
