# Makes the stand-in repository's small question-answering model and its vocabulary:
# not a trained BERT, only its inputs and outputs. Run here: /usr/bin/python3 make_model.py
import gzip

import torch

with open("/usr/share/dict/words") as f:
    words = ["[UNK]", "[CLS]", "[SEP]"] + sorted({w.strip().lower() for w in f})
with gzip.open("vocab.txt.gz", "wt") as f:
    f.write("\n".join(words) + "\n")

torch.manual_seed(0)
scores = torch.randn(len(words), 2)


def bert_qa(ids, mask, types):
    return (scores[ids] + 1e4 * types.unsqueeze(-1)).unbind(-1)


example = torch.zeros(1, 4, dtype=torch.long)
torch.jit.trace(bert_qa, (example, example, example)).save("trace_bertqa.pt")
