/*
 * View model holding a LiveData of response entities that turns the current value's error type
 * into an ErrorModel carrying two codes.
 */
package cn.braletor.ott.lib.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.braletor.ott.lib.repository.ResponseEntity;
import cn.braletor.ott.lib.utils.ErrorModel;

public class BaseViewModel<T> extends ViewModel {

    public LiveData<ResponseEntity<T>> responseEntityLiveData;

    /**
     * Returns null when no LiveData is set or it holds no value yet.
     */
    public ResponseEntity.ResponseError getResponseErrorType(){
        if (responseEntityLiveData != null && responseEntityLiveData.getValue() != null){
            return responseEntityLiveData.getValue().getError();
        }else{
            return null;
        }

    }

    public ErrorModel getErrorModel(){
       ErrorModel errorModel = new ErrorModel();
       // Each error type maps to a fixed errorCode/handleCode pair, e.g. SERVER_ERROR gives 02/03;
       // having no error gives 00/00, the same pair as UNKNOWN_ERROR.
       if (getResponseErrorType() != null){
           switch (getResponseErrorType()){
               case NETWORK_ERROR:
                   //网络异常
                   errorModel.errorCode("01")
                           .handleCode("00");
                   break;
               case SERVER_ERROR:
                   //服务端异常
                   errorModel.errorCode("02")
                           .handleCode("03");
                   break;
               case PARSE_ERROR:
                   //解析异常
                   errorModel.errorCode("00")
                           .handleCode("02");
                   break;
               case NULL_ERROR:
                   //空异常
                   errorModel.errorCode("00")
                           .handleCode("01");
                   break;
               case UNKNOWN_ERROR:
                   //未知异常
                   errorModel.errorCode("00")
                           .handleCode("00");
                   break;
           }
       }else {
           errorModel.errorCode("00")
                   .handleCode("00");
       }
        return errorModel;

    }

}
