package com.ralmelor.appian.appianbertqa;

import ai.djl.Application;
import ai.djl.ModelException;
import ai.djl.TrainingDivergedException;
import ai.djl.engine.Engine;
import ai.djl.inference.Predictor;
import ai.djl.modality.nlp.qa.QAInput;
import ai.djl.repository.zoo.Criteria;
import ai.djl.repository.zoo.ModelZoo;
import ai.djl.repository.zoo.ZooModel;
import ai.djl.training.util.ProgressBar;
import ai.djl.translate.TranslateException;

import com.appiancorp.suiteapi.expression.annotations.AppianScriptingFunctionsCategory;
import com.appiancorp.suiteapi.expression.annotations.Function;

import java.io.IOException;

@AppianScriptingFunctionsCategory
public final class HuggingFaceQaInference {

    /**
     * Runs one prediction from the command line and prints the answer.
     */
    public static void main(String[] args) throws IOException, TrainingDivergedException, ModelException, Exception {
        String questions ="He was bitten was Python. Python is programming language.";
        String answer="what is use python?";

        String res = predict(questions,answer);
        System.out.println( res);

    }

    /**
     * Exposed to Appian expressions; the caller's strings never reach the model, so every call
     * yields an answer for the same fixed input.
     */
    @Function
    public static String predict(String questions, String answer)
            throws IOException, TranslateException, ModelException {

        // The arguments are not used; the question and paragraph are fixed.
        String question = "What is product Name?";
        String paragraph = "Hello Good Morning!!, This is Alice from the ACAC bank . I would like to provide insight on Credit Card Product. We different schemes of credit card products like " +
                "Gold , Silver, Bronze. We special Offer for you , where the for each purchase in first 30 days , you can enjoy the cashback of 50% on the each transaction amount." +
                " If you are not interested you can de-activate the card after 30 days. Until then you can enjoy the offer.";

        QAInput input = new QAInput(question, paragraph);

        // This translator is created but never passed to the criteria, so the model zoo's own
        // translator is used.
        BertTranslator translator = new BertTranslator();

        // Criteria picks a question-answering model with a bert backbone on the default engine,
        // returning the answer as a String.
        Criteria<QAInput, String> criteria =
                Criteria.builder()
                        .optApplication(Application.NLP.QUESTION_ANSWER)
                        .setTypes(QAInput.class, String.class)
                        .optFilter("backbone", "bert")
                        .optEngine(Engine.getDefaultEngineName())
                        .optProgress(new ProgressBar())
                        .build();
        System.out.println(ModelZoo.class);
        // Model and predictor are opened per call and closed by try-with-resources, so every
        // invocation reloads the model; the predictor is closed before the model.
        try (ZooModel<QAInput, String> model = criteria.loadModel();
             Predictor<QAInput, String> predictor = model.newPredictor()) {

            return(predictor.predict(input));

        }
    }
}
