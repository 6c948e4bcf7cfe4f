package conversion;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.utils.net.resp.HonorListenerResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import network.HonorApi;

/**
 * The server's record of this device for the register event (type 2). If the event is not
 * reported yet, it is reported now (the subscription joins the list); once it is, the conversion
 * counts as done.
 */
public final class ConversionSuccessHandler implements Consumer<HonorListenerResp> {
    public final ArrayList<Disposable> disposables;

    public ConversionSuccessHandler(ArrayList<Disposable> disposables) {
        this.disposables = disposables;
    }

    @Override
    public void accept(HonorListenerResp resp) {
        if (resp == null || resp.isRegister == null) {
            return;
        }
        if (resp.isRegister == 1) {
            AdReportState.setConverted(WeatherApplication.instance);
            return;
        }
        disposables.add(HonorApi.INSTANCE.updateHonorMonitoring(resp.unique_id, 2).subscribe(
                updated -> AdReportState.setConverted(WeatherApplication.instance),
                new ConversionErrorHandler()));
    }
}
