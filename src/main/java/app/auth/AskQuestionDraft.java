package app.auth;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.client.core.system.files.PickedFile;
import okhttp3.MultipartBody;
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend;
import ru.valledex.lkkcomu.data.api.service.LkkApi;
import ru.valledex.lkkcomu.data.api.service.SendingFileApi;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmAttribute;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmDocument;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmProvider;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmQuestion;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmService;

/**
 * The question the older ask-question screen composes step by step, kept on the account
 * repository: the providers, themes, fields and document types loaded for it, the files picked
 * and those already uploaded, and the question itself.
 */
public interface AskQuestionDraft {

    /**
     * The question being composed: prepareQuestion fills it and questionQuery reads it.
     */
    CrmQuestion getQuestion();

    /** The CrmRegContact fields of the prepared question. */
    HashMap<String, String> questionQuery();

    /** Puts the filled fields and the uploaded files into the question. */
    void prepareQuestion();

    /** Starts a new question: forgets every choice, field and file of the last one. */
    void reset();

    /**
     * The getters give an ArrayList, while the setters take any List.
     */
    ArrayList<CrmProvider> getCrmProviders();

    void setCrmProviders(List<CrmProvider> providers);

    ArrayList<CrmService> getCrmServices();

    void setCrmServices(List<CrmService> services);

    ArrayList<CrmAttribute> getCrmAttributes();

    void setCrmAttributes(List<CrmAttribute> attributes);

    ArrayList<CrmDocument> getCrmDocuments();

    void setCrmDocuments(List<CrmDocument> documents);

    /** The files uploaded so far, each with the id the server gave it. */
    ArrayList<DocumentToSend> getDocumentsToSend();

    /** The picked files still to upload, the next one first. */
    List<PickedFile> getMediaFiles();

    /**
     * Replaces the queue of picked files; the upload takes the next file from the front.
     */
    void setMediaFiles(List<PickedFile> files);

    /**
     * The API the question's lists are loaded with.
     */
    LkkApi getUserLkkApi();

    /** The upload call for one file of the document type, sent with the session and its name. */
    SendingFileApi getSendingFileApi(String session, long idDocType, String name);

    /**
     * Wraps one file as the multipart part that the upload call sends.
     */
    MultipartBody.Part createBodyFromFile(File file);
}
